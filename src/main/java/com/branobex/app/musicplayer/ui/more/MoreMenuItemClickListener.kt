/*
 * Carries out the entry picked in the more-menu dialog. onClick reads the entry's id string and
 * the dialog's menu extra, which says what the menu was opened for: an album, artist, genre,
 * playlist, stream or URL. It acts through the dialog: it plays or queues tracks on the player,
 * asks for delete confirmation, navigates to other screens, signs out by expiring cookies, or
 * shares. Most branches dismiss the dialog at the end. Those that navigate away, open a
 * confirmation, or hand off to a dialog helper leave it open, and ids with no branch do nothing.
 */
package com.branobex.app.musicplayer.ui.more

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.webkit.CookieManager

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.db.Cookie
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.util.ShareUtils
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds only the dialog. The args, player and view models it uses are read from that dialog at
 * click time.
 */
class MoreMenuItemClickListener(
    private val dialog: MoreMenuDialog
) : BaseQuickAdapter.OnItemClickListener<MoreMenuItem> {

    override fun onClick(adapter: BaseQuickAdapter<MoreMenuItem, *>, view: View, position: Int) {
        // A position outside the adapter's items is ignored.
        val item = dialog.moreMenuAdapter.items.getOrNull(position) as MoreMenuItem? ?: return

        // Each branch reads dialog.args.menu.extra itself, and the type it expects depends on the
        // entry. With a checked cast (as?), a wrong type skips the work; with an unchecked cast,
        // it throws.
        when (item.id) {
            "SIGNED_IN" -> {
                // This entry does nothing but close the menu.
                dialog.dismiss()
            }

            "ALBUM_PLAY_ALL" -> {
                // A menu opened for anything other than a MoreDeviceAlbum gives null here, and the
                // branch then only dismisses the dialog.
                val album = (dialog.args.menu.extra as? MoreDeviceAlbum)?.album
                // The empty-list check guards list[0] below. The dialog is dismissed whether or
                // not anything played.
                album?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.shuffleModeEnabled = false
                    // play receives the first track and the whole list. Shuffle was switched off
                    // just above, so playback follows the list order from its first item.
                    dialog.tubePlayer.play(list[0], list)
                    // Runs only when something was queued, so an album with no tracks never opens
                    // the player.
                    dialog.playerSharedViewModel.showPlayer()
                }
                dialog.dismiss()
            }

            "ALBUM_PLAY_NEXT" -> {
                // choosePlayNextAlbum looks up the album itself, while the artist and genre
                // play-next entries below do it inline.
                dialog.choosePlayNextAlbum()
                dialog.dismiss()
            }

            "ALBUM_ADD_TO_QUEUE" -> {
                val album = (dialog.args.menu.extra as? MoreDeviceAlbum)?.album
                // Appended at the end of the queue in album order, unlike the reversed order
                // passed to add-to-playlist.
                album?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.append(list, false)
                }
                dialog.dismiss()
            }

            "ALBUM_ADD_TO_PLAYLIST" -> {
                // Unlike the play entries, this one has no empty-list check, so an album with no
                // tracks still navigates, with an empty array.
                val album = (dialog.args.menu.extra as? MoreDeviceAlbum)?.album
                album?.let {
                    // The tracks are passed in reverse order, e.g. [a, b, c] becomes [c, b, a].
                    // The dialog is not dismissed here; navigation moves away from it.
                    dialog.go(MoreMenuDialogDirections.actionMoreMenuToAddToPlaylist(
                            it.tracks.map { track -> track.toStreamItem() }.toTypedArray().reversedArray()
                        ),
                        null
                    )
                }
            }

            "GO_TO_ARTIST" -> {
                dialog.goToArtist()
                // dismiss runs after goToArtist has been called, while the dialog is still
                // attached.
                dialog.dismiss()
            }

            "ALBUM_DELETE" -> {
                // Without permission the handler returns at once and the menu stays open.
                if (!dialog.checkDeletePermission()) return
                // A menu extra of another type ends the handler without a word, and the menu stays
                // open.
                val album = (dialog.args.menu.extra as? MoreDeviceAlbum)?.album ?: return
                // The list is built before confirmation and captured by the OK handler.
                val list = album.tracks.map { it.toStreamItem() }
                // Only the OK button deletes, through MoreMenuDeleteClickListener, which receives
                // the dialog and the prepared list. Cancel does nothing.
                AlertDialog.Builder(dialog.requireContext())
                    .setTitle(R.string.delete)
                    .setMessage(album.album)
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .setPositiveButton(android.R.string.ok, MoreMenuDeleteClickListener(dialog, list))
                    .show()
            }

            "ARTIST_PLAY_ALL" -> {
                // Same flow as album play-all: shuffle off, start at the first track, then show
                // the player.
                val artist = (dialog.args.menu.extra as? MoreDeviceArtist)?.artist
                artist?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.shuffleModeEnabled = false
                    dialog.tubePlayer.play(list[0], list)
                    dialog.playerSharedViewModel.showPlayer()
                }
                dialog.dismiss()
            }

            "ARTIST_PLAY_NEXT" -> {
                val artist = (dialog.args.menu.extra as? MoreDeviceArtist)?.artist
                // Artist tracks go in right after the current item. An artist with no tracks is
                // skipped.
                artist?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.append(list, true)
                }
                dialog.dismiss()
            }

            "ARTIST_ADD_TO_QUEUE" -> {
                val artist = (dialog.args.menu.extra as? MoreDeviceArtist)?.artist
                artist?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.append(list, false)
                }
                dialog.dismiss()
            }

            "ARTIST_ADD_TO_PLAYLIST" -> {
                // chooseAddArtistToPlaylist handles the rest, and the menu is not dismissed here.
                dialog.chooseAddArtistToPlaylist()
            }

            "ARTIST_DELETE" -> {
                // Same permission gate as album delete. The artist name is shown as the message.
                if (!dialog.checkDeletePermission()) return
                // As with album delete, the tracks are mapped now, so the confirmation acts on the
                // list as it was when the entry was tapped.
                val artist = (dialog.args.menu.extra as? MoreDeviceArtist)?.artist ?: return
                val list = artist.tracks.map { it.toStreamItem() }
                AlertDialog.Builder(dialog.requireContext())
                    .setTitle(R.string.delete)
                    .setMessage(artist.artist)
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .setPositiveButton(android.R.string.ok, MoreMenuDeleteClickListener(dialog, list))
                    .show()
            }

            "GENRES_PLAY_ALL" -> {
                val genres = (dialog.args.menu.extra as? MoreDeviceGenres)?.genres
                // Genre entries repeat the album and artist flows with a MoreDeviceGenres extra,
                // under the same empty-list check.
                genres?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.shuffleModeEnabled = false
                    dialog.tubePlayer.play(list[0], list)
                    dialog.playerSharedViewModel.showPlayer()
                }
                dialog.dismiss()
            }

            "GENRES_PLAY_NEXT" -> {
                val genres = (dialog.args.menu.extra as? MoreDeviceGenres)?.genres
                // Genre tracks go in after the current item. The dialog closes in every case.
                genres?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.append(list, true)
                }
                dialog.dismiss()
            }

            "GENRES_ADD_TO_QUEUE" -> {
                val genres = (dialog.args.menu.extra as? MoreDeviceGenres)?.genres
                genres?.tracks?.map { it.toStreamItem() }?.takeIf { it.isNotEmpty() }?.let { list ->
                    dialog.tubePlayer.append(list, false)
                }
                dialog.dismiss()
            }

            "GENRES_ADD_TO_PLAYLIST" -> {
                (dialog.args.menu.extra as? MoreDeviceGenres)?.genres?.let { genres ->
                    val array = genres.tracks.map { it.toStreamItem() }.toTypedArray()
                    // Same reversed order as for albums.
                    dialog.go(MoreMenuDialogDirections.actionMoreMenuToAddToPlaylist(array.reversedArray()), null)
                }
            }

            "GENRES_DELETE" -> {
                // With permission, chooseDeleteGenres handles the rest; this branch does not
                // dismiss.
                if (!dialog.checkDeletePermission()) return
                dialog.chooseDeleteGenres()
            }

            "RENAME_PLAYLIST" -> {
                // A menu without a MorePlaylist extra does nothing and stays open.
                val playlist = dialog.args.menu.extra as? MorePlaylist
                playlist?.let {
                    // Only the playlist id is passed on. The rename screen works from that id.
                    dialog.go(MoreMenuDialogDirections.actionMoreMenuToRenamePlaylist(it.playlistWithStreamItems.playlist.id), null)
                }
            }

            "ADD_TO_PLAYLIST" -> {
                val playlist = dialog.args.menu.extra as? MoreStreamItem
                // A menu without a MoreStreamItem extra does nothing and stays open.
                playlist?.let {
                    // A single stream is wrapped in a one-element array for the add-to-playlist
                    // destination.
                    dialog.go(MoreMenuDialogDirections.actionMoreMenuToAddToPlaylist(arrayOf(it.stream)), null)
                }
            }

            "PLAY_ALL" -> {
                // playAllPlaylist starts playback itself, before the menu closes.
                dialog.playAllPlaylist()
                dialog.dismiss()
            }

            "DELETE_PLAYLIST" -> {
                (dialog.args.menu.extra as? MorePlaylist)?.let {
                    // The first argument to MoreMenuDialogClickListener is 1 here. DELETE_TRACK
                    // passes 0 with a stream instead of a playlist.
                    val playlist = it.playlistWithStreamItems.playlist
                    AlertDialog.Builder(dialog.requireContext())
                        .setTitle(R.string.delete)
                        .setMessage(dialog.getString(R.string.message_delete, playlist.name))
                        .setNegativeButton(android.R.string.cancel) { _, _ -> }
                        // The delete runs on the IO dispatcher, off the main thread.
                        .setPositiveButton(android.R.string.ok, MoreMenuDialogClickListener(1, dialog, playlist))
                        .show()
                }
            }

            "REMOVE_FROM_PLAYLIST" -> {
                val playlist = dialog.args.menu.extra as? MoreStreamItemWithPlaylist
                playlist?.let {
                    // Only the two ids are passed on, so the removal is keyed by playlist id and
                    // stream id.
                    val playListId = it.playlist.id
                    val streamId = it.stream.id
                    dialog.playlistViewModel.removeFromPlaylist(playListId, streamId)
                }
                // The menu closes whether or not the extra was a MoreStreamItemWithPlaylist.
                dialog.dismiss()
            }

            "GO_TO_ALBUM" -> {
                // The extra is cast without a check, so this entry expects a MoreStreamItem that
                // has an albumUrl.
                val stream = (dialog.args.menu.extra as MoreStreamItem).stream
                val albumUrl = stream.albumUrl!!
                // Only the url is given to the album item that the detail screen opens with.
                val item = OnlineAlbumItem(url = albumUrl)
                val actionDiscoverToAlbumDetail = DiscoverNavDirections.actionDiscoverToAlbumDetail(item)

                // Current page inside the home tab's nested navigation host
                val fragment = dialog.activity?.supportFragmentManager?.fragments
                    ?.firstOrNull { it is NavHostFragment }
                    ?.childFragmentManager?.fragments
                    ?.firstOrNull { it is HomeFragment }
                    ?.childFragmentManager?.fragments
                    ?.firstOrNull { it is NavHostFragment }
                    ?.childFragmentManager?.fragments
                    ?.firstOrNull { it is Fragment }
                // If any fragment along the chain is missing, nothing is navigated, but the dialog
                // still closes.
                fragment?.let { it.go(actionDiscoverToAlbumDetail, null) }
                dialog.dismiss()
            }

            "PLAY_NEXT" -> {
                // This entry expects a MoreStreamItem extra, and the cast is unchecked;
                // ADD_TO_QUEUE below does the same.
                val extra = dialog.args.menu.extra as MoreStreamItem
                // The boolean is true for the play-next entries and false for the add-to-queue
                // entries. This overload also takes the shared player view model.
                dialog.tubePlayer.append(extra.stream, true, dialog.playerSharedViewModel)
                dialog.dismiss()
            }

            "ADD_TO_QUEUE" -> {
                val extra = dialog.args.menu.extra as MoreStreamItem
                dialog.tubePlayer.append(extra.stream, false, dialog.playerSharedViewModel)
                dialog.dismiss()
            }

            "REMOVE_FROM_QUEUE" -> {
                // Unlike PLAY_NEXT, this cast is checked, so another extra type just closes the
                // menu.
                val extra = dialog.args.menu.extra as? MoreStreamItem
                extra?.let {
                    val stream = it.stream
                    // Edit a copy of the queue. Only the first entry with a matching id is
                    // removed; if none matches, nothing changes.
                    val listItem = dialog.tubePlayer.queueState.value.toMutableList()
                    // Matched by id rather than by object, so the stream is found even when the
                    // queue holds a different instance of it.
                    val index = listItem.indexOfFirst { item -> item.id == stream.id }
                    if (index != -1) {
                        // Read before the queue state is replaced, so it refers to the same
                        // positions as index in the unchanged copy.
                        val currentIndex = dialog.tubePlayer.getCurrentIndex()
                        val queueState = dialog.tubePlayer.mutableQueueState
                        if (index == currentIndex) {
                            listItem.removeAt(index)
                            // newItems is always the same local list, so the loop retries until it
                            // replaces whatever value is current at that moment.
                            while (true) {
                                val prevItems = queueState.value
                                val newItems = listItem
                                if (queueState.compareAndSet(prevItems, newItems)) break
                            }
                            // The current item was removed, so playback moves to the next item, or
                            // to the previous one when there is no next. With neither, it stays
                            // put.
                            if (dialog.tubePlayer.hasNextMediaItem()) {
                                dialog.tubePlayer.seekToNext()
                            } else if (dialog.tubePlayer.hasPreviousMediaItem()) {
                                dialog.tubePlayer.seekToPrevious()
                            }
                        } else {
                            // Removing an item other than the current one leaves playback where it
                            // is.
                            listItem.removeAt(index)
                            while (true) {
                                val prevItems = queueState.value
                                val newItems = listItem
                                if (queueState.compareAndSet(prevItems, newItems)) break
                            }
                        }
                        // Refresh the control buttons after any removal, since next/previous
                        // availability may have changed.
                        dialog.tubePlayer.reloadControlButton()
                        // An emptied queue puts the player back to idle.
                        if (listItem.size == 0) {
                            dialog.tubePlayer.resetToIdleState()
                        }
                    }
                }
                // Closes the menu whether or not the stream was found in the queue.
                dialog.dismiss()
            }

            "TIMER" -> {
                // Navigates by action id, with no arguments. The menu is left open.
                dialog.go(R.id.action_more_menu_to_timer)
            }

            "VIEW_SIGNED_IN" -> {
                // Unchecked cast: this entry expects a UrlExtra.
                val url = (dialog.args.menu.extra as UrlExtra).url
                // The extra's url is passed on as the login screen's argument.
                dialog.goByActivity(MoreMenuDialogDirections.actionMoreMenuToLoginDialog(url))
            }

            "SIGN_OUT" -> {
                // This url is matched as a substring of each cookie's domain below. For example,
                // "example.com" matches the domain ".m.example.com".
                val url = (dialog.args.menu.extra as UrlExtra).url
                // Any failure in this block (no cookies, missing file, missing column, empty host
                // key) makes the whole result null, so no cookie is expired, but saveCookies and
                // dismiss still run.
                val cookieResponse = runCatching {
                    val cookieDb = CookieManager.getInstance()
                    if (!cookieDb.hasCookies()) {
                        throw Exception("There is no cookies in the database!")
                    }
                    cookieDb.flush()

                    // Read the WebView's own cookie SQLite file directly, after the flush above
                    // has written in-memory cookies to disk so the file reflects the current
                    // session.
                    val filePath = "/data/data/${TubeApp.instance.packageName}/app_webview/Default/Cookies"
                    // Opened read-only, so this code never writes the WebView's file. Cookies are
                    // expired through CookieManager below.
                    val db = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY)
                    val projection = arrayOf("host_key", "expires_utc", "path", "name", "value", "is_secure")
                    val cookies = ArrayList<Cookie>()
                    // No selection is given, so every cookie row of every host is read, and
                    // filtering by url happens afterwards.
                    val cursor = db.query("cookies", projection, null, null, null, null, null)
                    while (cursor.moveToNext()) {
                        val expiryTime = cursor.getLong(cursor.getColumnIndexOrThrow("expires_utc"))
                        val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                        val value = cursor.getString(cursor.getColumnIndexOrThrow("value"))
                        val path = cursor.getString(cursor.getColumnIndexOrThrow("path"))
                        // is_secure is stored as an integer, and only the value 1 counts as
                        // secure.
                        val isSecure = cursor.getLong(cursor.getColumnIndexOrThrow("is_secure")) == 1L
                        val hostKey = cursor.getString(cursor.getColumnIndexOrThrow("host_key"))
                        // Host keys get a leading dot, e.g. "example.com" becomes ".example.com";
                        // one that already starts with '.' is kept as is.
                        val finalHostKey = if (hostKey[0] == '.') hostKey else ".$hostKey"
                        // The normalized host key becomes the cookie's domain. expiryTime is the
                        // raw expires_utc value, unconverted.
                        cookies.add(Cookie(finalHostKey, name, value, path, isSecure, expiryTime))
                    }
                    cursor.close()
                    db.close()
                    cookies
                }.getOrNull()

                cookieResponse?.forEach {
                    if (it.domain.contains(url)) {
                        // An empty value with Max-Age=-1 expires the cookie right away. Only
                        // cookies whose domain contains the URL from the extra are touched.
                        CookieManager.getInstance().setCookie("https://${it.domain}", "${it.name}=;Max-Age=-1")
                    }
                    // Runs once for every cookie read, matched or not, and writes pending cookie
                    // changes to storage.
                    CookieManager.getInstance().flush()
                }

                // saveCookies runs even when no cookie was expired. It is skipped only when the
                // dialog has no activity or the application is not a TubeApp.
                val tubeApp = dialog.activity?.application as? TubeApp
                tubeApp?.saveCookies()
                dialog.dismiss()
            }

            "QUALITY" -> {
                // Opens the quality screen for the stream, and the menu stays open.
                val stream = dialog.args.menu.extra as? MoreStreamItem
                stream?.let {
                    dialog.go(MoreMenuDialogDirections.actionMoreMenuToPlayQuality(it.stream), null)
                }
            }

            "CAPTION" -> {
                // The caption and audio choices use plain action ids with no arguments.
                dialog.go(R.id.action_more_menu_to_choose_cation)
            }

            "CHOOSE_AUDIO" -> {
                dialog.go(R.id.action_more_menu_to_choose_audio)
            }

            "DOWNLOAD" -> {
                // Download and lyric editing are left to dialog helpers, and neither branch
                // dismisses the menu.
                dialog.chooseDownload()
            }

            "EDIT_LYRICS" -> {
                dialog.chooseEditLyrics()
            }

            "DELETE_TRACK" -> {
                // Unchecked cast after the permission gate: this entry expects a MoreStreamItem.
                if (!dialog.checkDeletePermission()) return
                val stream = (dialog.args.menu.extra as MoreStreamItem).stream
                // Only OK acts: it hands action code 0 and the stream to
                // MoreMenuDialogClickListener.
                AlertDialog.Builder(dialog.requireContext())
                    .setTitle(R.string.delete)
                    .setMessage(stream.title)
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .setPositiveButton(android.R.string.ok, MoreMenuDialogClickListener(0, dialog, stream))
                    .show()
            }

            "SHARE" -> {
                // Extras that are not a single stream or NoExtra throw IllegalStateException here,
                // before anything is shared or dismissed.
                val typePair = when (val extra = dialog.args.menu.extra) {
                    is SortExtra,
                    is SortPlaylistExtra,
                    is MoreDeviceAlbum,
                    is MoreDeviceArtist,
                    is MoreDeviceGenres,
                    is UrlExtra,
                    is MorePlaylist, -> throw IllegalStateException()

                    is MoreStreamItem -> {
                        // Mime type and uri, chosen by the enum ordinals of the stream
                        when (extra.stream.instanceType.ordinal) {
                            // Only the ordinals are matched here. An empty type with Uri.EMPTY is
                            // still non-null, so it goes to the chooser, not to app sharing.
                            0 -> {
                                "" to Uri.EMPTY
                            }

                            // Ordinal 1 shares the stream's url, parsed as a Uri, with a type
                            // taken from the item mode.
                            1 -> {
                                val type = when (extra.stream.getItemMode().ordinal) {
                                    0 -> ""
                                    1 -> "audio/*"
                                    2 -> "video/*"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                type to Uri.parse(extra.stream.url)
                            }

                            // Ordinal 2 shares the file named by fileUri, with a type taken from
                            // the download type.
                            2 -> {
                                // Download type ordinals 1 and 5 map to audio, 2, 3, 6 and 7 to
                                // video, 4 to image, and 0 to an empty type.
                                val type = when (extra.stream.downloadType.ordinal) {
                                    0 -> ""
                                    1, 5 -> "audio/*"
                                    2, 3, 6, 7 -> "video/*"
                                    4 -> "image/*"
                                    else -> throw NoWhenBranchMatchedException()
                                }

                                // fileUri may be null, which passes a null stream to the builder.
                                type to extra.stream.fileUri?.let { Uri.parse(it) }
                            }

                            // A null pair here, like NoExtra, shares the app instead of a stream.
                            3 -> null

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    // NoExtra, and any extra type not listed above, share the app itself.
                    NoExtra -> null
                    else -> null
                }

                // If checkDeletePermission returns false, nothing is shared, but the dialog is
                // still dismissed.
                if (typePair != null) {
                    // Sharing a stream goes through the delete-permission check, while shareApp
                    // below needs no check.
                    if (dialog.checkDeletePermission()) {
                        val ctx = dialog.requireContext()
                        val intentBuilder = ShareCompat.IntentBuilder(ctx)
                        intentBuilder.intent.setType(typePair.first)
                        intentBuilder.setStream(typePair.second)
                        intentBuilder.setChooserTitle(ctx.getText(R.string.share))
                        // Lets the receiving app read a content URI this app grants to it.
                        intentBuilder.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            dialog.context?.startActivity(
                                Intent.createChooser(
                                    intentBuilder.intent,
                                    dialog.context?.getString(R.string.share)
                                )
                            )
                        } catch (e: SecurityException) {
                            // A SecurityException from the target activity becomes a toast, not a
                            // crash.
                            ToastUtils.showShort(R.string.common_error_title)
                        }

                    }
                } else {
                    // Reached for NoExtra, unlisted extras and stream type ordinal 3.
                    ShareUtils.shareApp()
                }
                // Every SHARE path that does not throw ends by closing the menu.
                dialog.dismiss()
            }

            else -> Unit
        }
    }

}
