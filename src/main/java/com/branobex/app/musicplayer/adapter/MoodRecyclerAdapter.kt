/*
 * Each Mood becomes one row holding a nested horizontal RecyclerView, filled with a fresh
 * MoodAdapter over that mood's non-null moods. Tapping a nested entry navigates through the
 * hosting fragment to the mood detail destination for that entry. The fragment passed in is kept
 * for that navigation.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.ui.custom.TubeHorizontalItemDecoration
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.vimusic.models.Mood

class MoodRecyclerAdapter(val fragment: Fragment) : BaseQuickAdapter<Mood, QuickViewHolder>() {

    /**
     * Converted from 50dp to pixels once, when the adapter is created.
     */
    val recyclerViewHeight = SizeUtils.dp2px(50f)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Mood?) {
        with(holder) {
            item?.apply {
                val recyclerView = getView<RecyclerView>(R.id.recycler_view)
                (recyclerView.layoutParams as ConstraintLayout.LayoutParams).run {
                    // Forced on every bind, and the params are reassigned so the view picks up the
                    // new height.
                    height = recyclerViewHeight
                    recyclerView.layoutParams = this
                }
                recyclerView.apply {
                    // A new horizontal, non-reversed layout manager is attached on each bind.
                    layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // Recycled holders keep their decorations, so without this check each rebind
                    // would add another 8f spacing decoration.
                    if (itemDecorationCount <= 0) addItemDecoration(TubeHorizontalItemDecoration(8f))
                    // A new nested adapter is built per bind, replacing any adapter left by a
                    // previous Mood.
                    adapter = MoodAdapter().apply {
                        submitList(moods.filterNotNull())
                        setOnItemClickListener { adapter, _, position ->
                            val mood = adapter.items.getOrNull(position) ?: return@setOnItemClickListener
                            val directions = DiscoverNavDirections.actionDiscoverToMoodDetail(mood)
                            fragment.go(directions, null)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_mood_recycler, parent)
    }
}
