/*
 * Binds each home-feed album section to a nested list, creating a new HomeAlbumListAdapter on
 * every bind and handing it the thumbnail width kept in this adapter. That width and the list
 * height live in mutable fields shared across rows, so every row reuses the width worked out on
 * the first bind. Tapping an album converts it with toOnlineAlbum and navigates from the host
 * fragment to album detail, passing the thumbnail view as a shared element when the tapped item
 * has one.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.vimusic.Innertube.AlbumItem
import com.branobex.app.musicplayer.vimusic.Innertube.HomeItem
import com.branobex.app.musicplayer.vimusic.ext.toOnlineAlbum

class HomeAlbumRecyclerAdapter(
    val fragment: Fragment,
    val type: Type
) : BaseQuickAdapter<HomeItem<AlbumItem>, QuickViewHolder>() {

    /**
     * Normal shows one horizontal row; More shows a two-row grid unless the section holds exactly
     * two albums, in which case it uses a single row too.
     */
    sealed interface Type {
        data object Normal : Type
        data object More : Type
    }

    /**
     * Zero means not yet computed; once set it is never reset, so it depends on the screen and the
     * item seen on the first bind.
     */
    var thumbViewDynamicWidth: Int = 0
    var recyclerViewHeight: Int = 0

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_album_recycler, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: HomeItem<AlbumItem>?
    ) {
        item ?: return

        // Thumb width is computed once and reused for every row; list height is recomputed per row for More
        if (thumbViewDynamicWidth == 0) {
            // Half the screen width minus margins, e.g. on a 1080 px screen at density 3
            // dp2px(17f) is 51, so Normal gives 540 - 102 = 438 px, while More with two albums
            // subtracts 51 * 3 / 2 = 76 and gives 464 px.
            thumbViewDynamicWidth = (ScreenUtils.getAppScreenWidth() / 2) - when (type) {
                Type.Normal -> SizeUtils.dp2px(17f) * 2
                Type.More -> if (item.items.size == 2) SizeUtils.dp2px(17f) * 3 / 2 else SizeUtils.dp2px(17f) * 2
            }
        }

        if (recyclerViewHeight == 0 || type == Type.More) {
            recyclerViewHeight = when (type) {
                // Thumb width plus three fifths of it: 438 + 262 = 700 px, doubled to 1400 for the
                // two-row grid, then 12dp (36 px at density 3) is added.
                Type.Normal -> thumbViewDynamicWidth + (thumbViewDynamicWidth * 3 / 5)
                Type.More -> if (item.items.size == 2) {
                    thumbViewDynamicWidth + (thumbViewDynamicWidth * 3 / 5)
                } else {
                    (thumbViewDynamicWidth + (thumbViewDynamicWidth * 3 / 5)) * 2
                }
            }
            recyclerViewHeight += SizeUtils.dp2px(12f)
        }

        holder.getView<RecyclerView>(R.id.recycler_view).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = recyclerViewHeight
            }
            // Must agree with the height chosen above, which only doubled for the grid case.
            layoutManager = when (type) {
                Type.Normal -> LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                Type.More -> if (item.items.size == 2) {
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                } else {
                    GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                }
            }
            adapter = HomeAlbumListAdapter().apply {
                this.thumbViewDynamicWidth = this@HomeAlbumRecyclerAdapter.thumbViewDynamicWidth
                submitList(item.items)
                setOnItemClickListener { adapter, view, position ->
                    val albumItem = adapter.items.getOrNull(position) ?: return@setOnItemClickListener

                    val imgThumb = view.findViewById<ImageView>(R.id.img_thumb)
                    val album = albumItem.toOnlineAlbum()
                    val directions = DiscoverNavDirections.actionDiscoverToAlbumDetail(album)
                    // If the item view has no img_thumb, navigation proceeds with null extras;
                    // otherwise the thumbnail URL becomes the transition name on both the view and
                    // the extras pair.
                    val extras = imgThumb?.let {
                        val transitionName = album.thumbnailUrl ?: ""
                        it.transitionName = transitionName
                        FragmentNavigatorExtras(it to transitionName)
                    }

                    fragment.go(directions, extras)
                }
            }
        }
    }

}
