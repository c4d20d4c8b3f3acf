/*
 * Binds each home-page song shelf (an Innertube.HomeItem of songs) to a nested RecyclerView,
 * building a fresh HomeSongListAdapter for the shelf's items on every bind. Tapping a song plays
 * it through TubePlayer with the whole shelf as the queue, then asks PlayerSharedViewModel to show
 * the player. Tapping a row's more button builds a menu list for that song and navigates to the
 * global more-menu destination from the hosting Activity. spanCount and orientation are fixed for
 * each adapter and decide both the nested layout manager and the nested list's height.
 */
package com.branobex.app.musicplayer.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint
import dagger.hilt.android.internal.managers.ViewComponentManager

class HomeSongRecyclerAdapter(
    val tubePlayer: TubePlayer,
    val playerSharedViewModel: PlayerSharedViewModel,
    val spanCount: Int = 3,//布局行数
    val orientation: Int = RecyclerView.HORIZONTAL
) : BaseQuickAdapter<Innertube.HomeItem<Innertube.SongItem>, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Innertube.HomeItem<Innertube.SongItem>?
    ) {
        item?.let {
            val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
            recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The height is 74dp per span, so the default spanCount of 3 gives 222dp; this
                // height is applied in vertical mode too.
                height = SizeUtils.dp2px((74f * spanCount))
            }
            // Horizontal mode uses a grid that scrolls sideways with spanCount rows; any other
            // orientation value falls back to a vertical linear list.
            recyclerView.layoutManager =
                if (orientation == RecyclerView.HORIZONTAL) GridLayoutManager(
                    recyclerView.context,
                    spanCount,
                    orientation,
                    false
                ) else LinearLayoutManager(
                    recyclerView.context,
                    RecyclerView.VERTICAL,
                    false
                )
            // A new inner adapter and new listeners are created on each bind, so nothing from a
            // recycled holder's previous shelf carries over.
            val homeSongListAdapter = HomeSongListAdapter(orientation)
            homeSongListAdapter.submitList(it.items)
            // Here it still refers to the shelf, so the queue passed to play is every song in the
            // shelf converted to stream items, in shelf order; a position outside the list does
            // nothing.
            homeSongListAdapter.setOnItemClickListener { a, v, p ->
                a.items.getOrNull(p)?.let { item ->
                    (item as? Innertube.SongItem)?.let { song ->
                        tubePlayer.play(
                            song.toStreamItem(),
                            it.items.map { item -> item.toStreamItem() })
                        playerSharedViewModel.showPlayer()
                    }
                }
            }
            homeSongListAdapter.addOnItemChildClickListener(R.id.btn_more) { a, v, p ->
                a.items.getOrNull(p)?.let { item ->
                    (item as? Innertube.SongItem)?.let { song ->
                        val menuItems = mutableListOf<MoreMenuItem>()
                        // The first four entries are always present. The artist and album entries
                        // follow only when their links can be opened, and timer and share always
                        // close the list.
                        menuItems.add(MoreMenuItem.download)
                        menuItems.add(MoreMenuItem.playNext)
                        menuItems.add(MoreMenuItem.addToQueue)
                        menuItems.add(MoreMenuItem.addToPlaylist)
                        // Only the first author counts: goToArtist is added when that author's
                        // endpoint is a Browse endpoint with a non-blank browseId, and return@let
                        // just skips the add.
                        song.authors?.firstOrNull()?.let { it ->
                            (it.endpoint as? NavigationEndpoint.Endpoint.Browse)?.let {
                                if(it.browseId.isNullOrBlank()) return@let
                                menuItems.add(MoreMenuItem.goToArtist)
                            }
                        }
                        // The album entry follows the same rule: goToAlbum is added only for a
                        // Browse endpoint with a non-blank browseId.
                        song.album?.let { it ->
                            (it.endpoint as? NavigationEndpoint.Endpoint.Browse)?.let {
                                if(it.browseId.isNullOrBlank()) return@let
                                menuItems.add(MoreMenuItem.goToAlbum)
                            }
                        }
                        menuItems.add(MoreMenuItem.timer)
                        menuItems.add(MoreMenuItem.share)
                        // go is called on an Activity, so the adapter's context is unwrapped from
                        // its Hilt fragment context wrapper to reach the base Activity before
                        // navigating.
                        val moreStreamItem = MoreStreamItem(song.toStreamItem())
                        ((homeSongListAdapter.context as ViewComponentManager.FragmentContextWrapper).baseContext as Activity).go(
                            ActivityNavDirections.actionGlobalToMoreMenu(
                                MoreMenu(
                                    menuItems, moreStreamItem
                                )
                            )
                        )
                    }
                }
            }
            // The adapter is attached only after its list and listeners are set up, so the
            // RecyclerView receives it fully configured.
            recyclerView.adapter = homeSongListAdapter
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_song_recycler, parent)
    }
}
