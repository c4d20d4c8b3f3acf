/*
 * Binds each home-feed artist section to a nested horizontal list, backed by a new
 * HomeArtistListAdapter on every bind. The list height is fixed when this adapter is constructed
 * and applied on each bind. Tapping an artist converts it with toArtist and navigates from the
 * host fragment to artist detail without shared-element extras.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.vimusic.Innertube.ArtistItem
import com.branobex.app.musicplayer.vimusic.Innertube.HomeItem
import com.branobex.app.musicplayer.vimusic.ext.toArtist

class HomeArtistRecyclerAdapter(
    val fragment: Fragment
) : BaseQuickAdapter<HomeItem<ArtistItem>, QuickViewHolder>() {

    /**
     * Starts from the same width formula HomeArtistListAdapter uses for its thumbnails and adds
     * two thirds of it: on a 1080 px screen at density 3, 444 becomes 444 + 296 = 740 px.
     */
    val recyclerViewHeight: Int = (ScreenUtils.getAppScreenWidth() / 2 - SizeUtils.dp2px(16f) * 2).let { it + (it * 2 / 3) }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_artist_recycler, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: HomeItem<ArtistItem>?
    ) {
        item ?: return

        holder.getView<RecyclerView>(R.id.recycler_view).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = recyclerViewHeight
            }
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = HomeArtistListAdapter().apply {
                submitList(item.items)
                // getOrNull makes a position with no matching item a no-op instead of an
                // exception.
                setOnItemClickListener { adapter, _, position ->
                    val artistItem = adapter.items.getOrNull(position) ?: return@setOnItemClickListener
                    fragment.go(DiscoverNavDirections.actionDiscoverToArtistDetail(artistItem.toArtist()), null)
                }
            }
        }
    }

}
