/*
 * Binds each home-page video shelf to a nested horizontal RecyclerView backed by a new
 * HomeVideoListAdapter on every bind. Tapping a video plays it through TubePlayer with the shelf's
 * videos as the queue, then shows the player via PlayerSharedViewModel.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem

class HomeVideoRecyclerAdapter(
    val tubePlayer: TubePlayer,
    val playerSharedViewModel: PlayerSharedViewModel
) : BaseQuickAdapter<Innertube.HomeItem<Innertube.VideoItem>, QuickViewHolder>() {
    /**
     * Matches the thumbnail width used by HomeVideoListAdapter plus 8dp; at a 1080px width and
     * density 3 that is 672 + 24 = 696px.
     */
    val recyclerViewHeight =
        ScreenUtils.getAppScreenWidth() * 2 / 3 - SizeUtils.dp2px(16f) + SizeUtils.dp2px(8f)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Innertube.HomeItem<Innertube.VideoItem>?
    ) {
        item?.let {
            val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
            recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = recyclerViewHeight
            }
            // The layout manager is replaced on every bind, and the inner list always scrolls
            // sideways whatever the shelf contains.
            recyclerView.layoutManager = LinearLayoutManager(
                    recyclerView.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            val homeVideoListAdapter = HomeVideoListAdapter()
            homeVideoListAdapter.submitList(it.items)
            // The queue comes from the outer it, the shelf, so every video in the shelf becomes a
            // stream item in shelf order; a position outside the list does nothing.
            homeVideoListAdapter.setOnItemClickListener { a, v, p ->
                a.items.getOrNull(p)?.let { item ->
                    (item as? Innertube.VideoItem)?.let { video ->
                        tubePlayer.play(
                            video.toStreamItem(),
                            it.items.map { item -> item.toStreamItem() })
                        playerSharedViewModel.showPlayer()
                    }
                }
            }
            recyclerView.adapter = homeVideoListAdapter
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_video_recycler, parent)
    }
}
