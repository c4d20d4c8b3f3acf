/*
 * Handles child-view clicks in the offline search result lists by either navigating or opening the
 * overflow "more" menu. The classId given at construction picks one branch, and that branch casts
 * target and fragment to the types it expects. Most branches take the adapter item at the clicked
 * position, and the compile-time type of that item picks one of four showMoreMenu overloads. Each
 * overload builds a fixed list of menu entries, wraps the item, and navigates through the activity
 * to the global more-menu destination.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.adapter.GenresAdapter
import com.branobex.app.musicplayer.adapter.LibraryOldAdapter
import com.branobex.app.musicplayer.adapter.SearchAlbumsAdapter
import com.branobex.app.musicplayer.adapter.SearchArtistsAdapter
import com.branobex.app.musicplayer.adapter.SearchTitleAdapter
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.more.MoreDeviceAlbum
import com.branobex.app.musicplayer.ui.more.MoreDeviceArtist
import com.branobex.app.musicplayer.ui.more.MoreDeviceGenres
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.ui.music.LibraryMusicAdapter
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.vimusic.Innertube

/**
 * Shared child-click listener; [classId] selects which adapter/fragment pair [target] and [fragment] are.
 */
class SearchOfflineItemClickListener(
    val target: Any,
    val fragment: Fragment,
    val classId: Int
) : BaseQuickAdapter.OnItemChildClickListener<Any> {
    /**
     * Target and fragment must match the types the branch for classId casts them to, or a
     * ClassCastException is thrown. A position outside the items makes getOrNull return null, and
     * the click then does nothing. The fragment cast sits inside let, so it runs only when an item
     * exists.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when(classId) {
            0 -> (target as LibraryMusicAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineAllFragment, it)
            }
            // This branch reads the clicked entry from the adapter passed in, not from target.
            // Target supplies only the header title, and a null title becomes an empty string.
            1 -> (target as Innertube.HomeItem<*>).let {
                val browseEndpoint =
                    (adapter.items.getOrNull(position) as Innertube.HeaderItem?)?.moreNavigationEndpoint?.browseEndpoint
                // The click is ignored if the clicked entry is null, has no "more" endpoint, or
                // has no browse endpoint. Otherwise it opens the artist's all-albums screen with
                // the browse id and params, and passes null as the second argument to go.
                if (browseEndpoint != null) {
                    fragment.go(
                        DiscoverNavDirections.actionDiscoverToArtistAllAlbums(
                            browseEndpoint.browseId!!,
                            it.headerItem.title ?: "",
                            browseEndpoint.params
                        ),
                        null
                    )
                }
            }
            // Cases 2 and 3 use the same adapter type and differ only in which fragment the cast
            // expects: 2 expects the albums tab, 3 the combined results fragment.
            2 -> (target as SearchAlbumsAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineAlbumsFragment, it)
            }
            3 -> (target as SearchAlbumsAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineAllFragment, it)
            }
            4 -> (target as SearchArtistsAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineAllFragment, it)
            }
            5 ->  (target as GenresAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineAllFragment, it)
            }
            // This branch ignores position and reads the adapter's single item. It switches the
            // parent pager to that item's adapterPosition with a smooth scroll. If the parent is
            // not a SearchOfflineFragment or has no binding, nothing happens.
            6 -> (target as SearchTitleAdapter).item?.let {
                // Jump the parent search pager to the tab this title belongs to
                ((fragment as SearchOfflineAllFragment).parentFragment as? SearchOfflineFragment)
                    ?.binding?.viewPager?.setCurrentItem(it.adapterPosition, true)
            }
            7 ->  (target as LibraryOldAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineAllFragment, it)
            }
            8 -> (target as SearchArtistsAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineArtistsFragment, it)
            }
            // Any classId other than 0 to 9 falls to the last branch. That branch casts target the
            // same way case 7 does but expects SearchOfflineVideosFragment. For example, classId
            // 10 with a LibraryOldAdapter from the videos tab opens the track menu.
            9 ->  (target as GenresAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineGenresFragment, it)
            }
            else -> (target as LibraryOldAdapter).items.getOrNull(position)?.let {
                showMoreMenu(fragment as SearchOfflineVideosFragment, it)
            }
        }
    }

    /**
     * Opens the track menu with seven entries, in the order listed, for a StreamItem wrapped in
     * MoreStreamItem.
     */
    private fun showMoreMenu(fragment: Fragment, item: StreamItem) {
        val list = arrayListOf(
            MoreMenuItem.playNext,
            MoreMenuItem.addToQueue,
            MoreMenuItem.addToPlaylist,
            MoreMenuItem.editLyrics,
            MoreMenuItem.timer,
            MoreMenuItem.share,
            MoreMenuItem.deleteTrack
        )
        fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(list, MoreStreamItem(item))))
    }

    /**
     * Opens the album menu with five entries for an album wrapped in MoreDeviceAlbum. The artist
     * and genre overloads below follow the same pattern with their own entries and wrappers.
     */
    private fun showMoreMenu(fragment: Fragment, item: LocalAlbumItem) {
        val list = arrayListOf(
            MoreMenuItem.playAllAlbum,
            MoreMenuItem.playAlbumNext,
            MoreMenuItem.addAlbumToQueue,
            MoreMenuItem.addAlbumToPlaylist,
            MoreMenuItem.deleteAlbum
        )
        fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(list, MoreDeviceAlbum(item))))
    }

    private fun showMoreMenu(fragment: Fragment, item: LocalArtistItem) {
        val list = arrayListOf(
            MoreMenuItem.playAllArtist,
            MoreMenuItem.playArtistNext,
            MoreMenuItem.addArtistToQueue,
            MoreMenuItem.addArtistToPlaylist,
            MoreMenuItem.deleteArtist
        )
        fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(list, MoreDeviceArtist(item))))
    }

    private fun showMoreMenu(fragment: Fragment, item: LocalGenresItem) {
        val list = arrayListOf(
            MoreMenuItem.playAllGenres,
            MoreMenuItem.playGenresNext,
            MoreMenuItem.addGenresToQueue,
            MoreMenuItem.addGenresToPlaylist,
            MoreMenuItem.deleteGenres
        )
        fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(list, MoreDeviceGenres(item))))
    }
}
