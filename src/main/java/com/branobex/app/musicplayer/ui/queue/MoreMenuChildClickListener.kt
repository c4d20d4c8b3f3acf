/*
 * Answers a tap on a row's child view by building that row's "more" menu options and opening the
 * more-menu destination through the activity. The classId given at construction picks one branch.
 * Most branches cast fragment to one screen and read the row from that screen's own adapter. The
 * album, artist, genre and signed-in branches read from the adapter handed to onItemClick instead.
 * Each menu branch adds MoreMenuItem values to a list in display order and wraps the row as the
 * menu's extra. Branch 1 opens a more-albums page instead of a menu, and branch 10 may open the
 * update screen instead.
 */
package com.branobex.app.musicplayer.ui.queue

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.ext.openUpdateActivity
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addAlbumToPlaylist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addAlbumToQueue
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addArtistToPlaylist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addArtistToQueue
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addGenresToPlaylist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addGenresToQueue
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addToPlaylist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addToQueue
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.deleteAlbum
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.deleteArtist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.deleteGenres
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.deleteTrack
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.download
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.editLyrics
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.goToAlbum
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.goToArtist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playAlbumNext
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playAllAlbum
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playAllArtist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playAllGenres
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playArtistNext
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playGenresNext
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.playNext
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.share
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.signOut
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.timer
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.viewSignedInWeb
import com.branobex.app.musicplayer.ui.mood.MoodDetailFragment
import com.branobex.app.musicplayer.ui.more.MoreDeviceAlbum
import com.branobex.app.musicplayer.ui.more.MoreDeviceArtist
import com.branobex.app.musicplayer.ui.more.MoreDeviceGenres
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.ui.more.UrlExtra
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineFragment
import com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsArgs
import com.branobex.app.musicplayer.ui.music.artists.ArtistAllSongsFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistAllVideosFragment
import com.branobex.app.musicplayer.ui.related.RelatedFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsFragment
import com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemFragment
import com.branobex.app.musicplayer.ui.signedin.SignedIn
import com.branobex.app.musicplayer.ui.signedin.SignedInFragment
import com.branobex.app.musicplayer.util.AppConfig
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem

/** Opens the "more" menu for the tapped item; [classId] selects which fragment's list it serves. */
class MoreMenuChildClickListener(val fragment: Fragment,
                                 val classId: Int
) : BaseQuickAdapter.OnItemChildClickListener<Any> {
    /**
     * classId picks the branch, and each branch but the album, artist and genre ones casts
     * fragment to one type. A mismatched classId and fragment throws ClassCastException. An
     * out-of-range position gives null from getOrNull, and nothing opens. A non-null item of
     * another type fails the cast and throws.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Branches match exact values. Any classId not listed, including negatives and anything
        // above 10, falls to else, which needs a SignedInFragment.
        when (classId) {
            0 -> {
                // After this cast, fragment is smart-cast to QueueFragment for the rest of the
                // branch, which is what makes queueAdapter reachable.
                fragment as QueueFragment
                // The row comes from the fragment's queueAdapter, not the adapter parameter, so
                // the position must index that list.
                val data = fragment.queueAdapter.items.getOrNull(position)
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    // Each case has four options. An online row gets download, addToPlaylist,
                    // timer and share. A local row drops download and adds deleteTrack last.
                    // QueueFragment's own btn_more handler builds the same two lists.
                    if (item.isOnlineStream()) {
                        options.run {
                            add(download)
                            add(addToPlaylist)
                            add(timer)
                            add(share)
                        }
                    } else {
                        options.run {
                            add(addToPlaylist)
                            add(timer)
                            add(share)
                            add(deleteTrack)
                        }
                    }
                    // The options list and the wrapped row travel together as the MoreMenu
                    // argument of the global more-menu action.
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            1 -> {
                // This branch builds no menu. The tapped header leads to a page listing more
                // albums.
                fragment as MoodDetailFragment
                // getOrNull gives null past the end of the list, and casting null to the nullable
                // Innertube.HeaderItem? succeeds, so an out-of-range tap just skips the let block.
                val data = adapter.items.getOrNull(position) as Innertube.HeaderItem?
                data?.let { item ->
                    fragment.go(DiscoverNavDirections.actionDiscoverToMoreAlbums(
                        MoreAlbumsArgs(
                            name = item.title,
                            browseId = item.moreNavigationEndpoint?.browseEndpoint?.browseId,
                            params = item.moreNavigationEndpoint?.browseEndpoint?.params
                        )
                    ), null)
                }
            }

            2 -> {
                fragment as AlbumDetailOnlineFragment
                // The row passes through fragment.copyThumbnail before use. Its result, not the
                // raw adapter row, is what the menu carries, and a null result opens nothing.
                val data = fragment.copyThumbnail(fragment.videoOnlineAdapter.items.getOrNull(position))
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(download)
                        add(playNext)
                        add(addToQueue)
                        add(addToPlaylist)
                        // goToArtist is added only when artistUrl is neither null nor blank, and
                        // goToAlbum only when album is not. For example, artistUrl "" and a
                        // non-blank album give download, playNext, addToQueue, addToPlaylist,
                        // goToAlbum, timer, share.
                        item.artistUrl.let { if (!it.isNullOrBlank()) add(goToArtist) }
                        item.album.let { if (!it.isNullOrBlank()) add(goToAlbum) }
                        add(timer)
                        add(share)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            3 -> {
                // The album, artist and genre branches act on a whole device collection and pass
                // its item as a device header rather than a stream. They read the row from the
                // adapter passed in: their own library pages' lists, or the Music tab's
                // (TracksFragment) album, artist and genre rows.
                val data = adapter.items.getOrNull(position) as LocalAlbumItem?
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    // Five fixed options with no conditions. Branches 6 and 7 follow the same
                    // order with their artist and genre counterparts.
                    options.run {
                        add(playAllAlbum)
                        add(playAlbumNext)
                        add(addAlbumToQueue)
                        add(addAlbumToPlaylist)
                        add(deleteAlbum)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreDeviceAlbum(item)
                        )
                    ))
                }
            }

            4 -> {
                // The row is read from libraryMusicAdapter. The six options match branch 5
                // exactly; only the fragment type and the adapter differ.
                fragment as ArtistAllSongsFragment
                val data = fragment.libraryMusicAdapter.items.getOrNull(position)
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(download)
                        add(playNext)
                        add(addToQueue)
                        add(addToPlaylist)
                        add(timer)
                        add(share)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            5 -> {
                // The row is read from the fragment's searchAdapter, with the same six options as
                // branch 4.
                fragment as ArtistAllVideosFragment
                val data = fragment.searchAdapter.items.getOrNull(position)
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(download)
                        add(playNext)
                        add(addToQueue)
                        add(addToPlaylist)
                        add(timer)
                        add(share)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            6 -> {
                // No fragment cast is made here. Any fragment works as long as the passed adapter
                // holds LocalArtistItem rows at this position.
                val data = adapter.items.getOrNull(position) as LocalArtistItem?
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(playAllArtist)
                        add(playArtistNext)
                        add(addArtistToQueue)
                        add(addArtistToPlaylist)
                        add(deleteArtist)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreDeviceArtist(item)
                        )
                    ))
                }
            }

            7 -> {
                // The genre branch has the same shape as the artist one, with the row typed as
                // LocalGenresItem.
                val data = adapter.items.getOrNull(position) as LocalGenresItem?
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(playAllGenres)
                        add(playGenresNext)
                        add(addGenresToQueue)
                        add(addGenresToPlaylist)
                        add(deleteGenres)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreDeviceGenres(item)
                        )
                    ))
                }
            }

            8 -> {
                // This branch has seven options: the stream set from branch 4 plus editLyrics,
                // placed between addToPlaylist and timer.
                fragment as RelatedFragment
                val data = fragment.relatedAdapter.items.getOrNull(position)
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(download)
                        add(playNext)
                        add(addToQueue)
                        add(addToPlaylist)
                        add(editLyrics)
                        add(timer)
                        add(share)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            9 -> {
                // For offline search results, download is left out, while editLyrics and
                // deleteTrack (last) are added. That makes seven options.
                fragment as SearchOfflineSongsFragment
                val data = fragment.libraryMusicAdapter.items.getOrNull(position)
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(playNext)
                        add(addToQueue)
                        add(addToPlaylist)
                        add(editLyrics)
                        add(timer)
                        add(share)
                        add(deleteTrack)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            10 -> {
                fragment as SearchOnlineItemFragment
                // The row is cast to the nullable Innertube.Item?. A null row from an out-of-range
                // position passes the cast and opens nothing.
                val data = fragment.searchOnlineItemAdapter.items.getOrNull(position) as Innertube.Item?
                data?.let { item ->
                    if (AppConfig.isRepublishPackageValid()) {
                        fragment.requireActivity().openUpdateActivity()
                        return
                    }
                    // Only a SongItem row is turned into a StreamItem. Every other Innertube.Item
                    // kind leaves stream null, so the tap does nothing.
                    var stream: StreamItem? = null
                    var extra: MoreStreamItem? = null
                    when (item) {
                        is Innertube.SongItem -> {
                            stream = item.toStreamItem()
                            extra = MoreStreamItem(stream)
                        }
                        else -> {}
                    }
                    if (stream != null) {
                        val options = mutableListOf<MoreMenuItem>()
                        options.run {
                            add(download)
                            add(playNext)
                            add(addToQueue)
                            add(addToPlaylist)
                            add(timer)
                            add(share)
                        }
                        // extra is set in the same step as stream, so it is non-null inside this
                        // if. The elvis return also lets the compiler smart-cast extra to non-null
                        // for the call below.
                        extra ?: return
                        fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                            MoreMenu(
                                items = options,
                                extra = extra
                            )
                        ))
                    }
                }
            }

            else -> {
                // This fallback branch covers signed-in entries. It offers signOut and
                // viewSignedInWeb, and carries only the row's url as a UrlExtra rather than the
                // row itself.
                fragment as SignedInFragment
                // The row comes from the adapter parameter, so fragment is cast only to check its
                // type.
                val data = adapter.items.getOrNull(position) as SignedIn?
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    options.run {
                        add(signOut)
                        add(viewSignedInWeb)
                    }
                    fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = UrlExtra(item.url)
                        )
                    ))
                }
            }
        }
    }
}
