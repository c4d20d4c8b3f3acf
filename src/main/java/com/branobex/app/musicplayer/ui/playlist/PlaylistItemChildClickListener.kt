/*
 * Builds the more-menu for a playlist row's more button, then navigates to the global more-menu
 * destination with that menu and the tapped item. The options depend on the host. In the playlist
 * list, ids 0 and 1 get only play-all, and other playlists get play-all when they have streams,
 * plus rename and delete. In the add-to-playlist dialog, every row gets rename and delete.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MorePlaylist
import com.branobex.app.musicplayer.util.goByActivity

class PlaylistItemChildClickListener<T : Any>(private val fragment: Fragment) : BaseQuickAdapter.OnItemChildClickListener<T> {
    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when (fragment) {
            is PlaylistFragment -> {
                // getOrNull yields null for a position outside the current list, and the tap is
                // then dropped.
                val item =
                    fragment.playlistAdapter.items.getOrNull(position)
                        ?: return
                val menu = mutableListOf<MoreMenuItem>()
                when (item.playlist.id) {
                    0, 1 -> {
                        menu += MoreMenuItem.playAll
                    }
                    else -> {
                        // Example: a playlist with id 5 and no streams offers only rename and
                        // delete, while the same playlist with two streams also offers play-all
                        // first.
                        if (item.streams.isNotEmpty()) menu += MoreMenuItem.playAll
                        menu += MoreMenuItem.renamePlaylist
                        menu += MoreMenuItem.deletePlaylist
                    }
                }

                fragment.goByActivity(
                    ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(menu, MorePlaylist(item)))
                )
            }

            is AddToPlaylistDialog -> {
                val item =
                    fragment.playlistAdapter.items.getOrNull(position)
                        ?: return
                val menu = mutableListOf<MoreMenuItem>()
                menu += MoreMenuItem.renamePlaylist
                menu += MoreMenuItem.deletePlaylist
                fragment.goByActivity(
                    ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(menu, MorePlaylist(item)))
                )
            }
        }
    }
}
