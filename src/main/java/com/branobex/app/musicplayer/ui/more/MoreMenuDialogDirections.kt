/*
 * Builds the navigation actions that lead away from the more-menu dialog, one factory per
 * destination, each wrapping its arguments in an action object. The private constructor leaves
 * only the companion functions for use. MoreMenuItemClickListener passes their results to go or
 * goByActivity.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.navigation.NavDirections
import com.branobex.app.musicplayer.model.list.StreamItem

class MoreMenuDialogDirections private constructor() {
    companion object {
        fun actionMoreMenuToAddToPlaylist(streams: Array<StreamItem>): NavDirections =
            ActionMoreMenuToAddToPlaylist(streams)

        fun actionMoreMenuToDownload(ytStream: StreamItem, reDownloadQuality: String?): NavDirections =
            ActionMoreMenuToDownload(ytStream, reDownloadQuality)

        fun actionMoreMenuToEditLyrics(urlOrMediaId: String, title: String, artist: String): NavDirections =
            ActionMoreMenuToEditLyrics(urlOrMediaId, title, artist)

        fun actionMoreMenuToLoginDialog(url: String): NavDirections = ActionMoreMenuToLoginDialog(url)

        fun actionMoreMenuToPlayQuality(ytStream: StreamItem): NavDirections =
            ActionMoreMenuToPlayQuality(ytStream)

        fun actionMoreMenuToRenamePlaylist(playlistId: Int): NavDirections =
            ActionMoreMenuToRenamePlaylist(playlistId)
    }
}
