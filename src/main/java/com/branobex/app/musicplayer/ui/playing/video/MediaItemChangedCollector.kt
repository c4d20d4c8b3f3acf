/*
 * Updates the video screen's expanded and collapsed title and artist labels for every emitted
 * stream item. Player mode, favorite state and the download button are refreshed only when the
 * player reports that the playing item differs from the latest one.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.core.view.isVisible
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.StreamItem
import kotlinx.coroutines.flow.FlowCollector

internal class MediaItemChangedCollector(
    private val fragment: VideoPlayingFragment
) : FlowCollector<StreamItem> {
    override suspend fun emit(value: StreamItem) {
        "VideoPlayingFragment".logD("media change: ${value.title}")
        with(fragment.binding) {
            tvTitleExpanded.text = value.title
            tvArtistExpanded.text = value.artist
            tvTitleCollapsed.text = value.title
            tvArtistCollapsed.text = value.artist

            // Only refresh mode, favorites and download button when the item actually changed
            if (!fragment.tubePlayer.isLatestPlayingItemTheSame) {
                // Uses the mode state's current value instead of waiting for a new mode emission.
                fragment.onPlayerModeChanged(fragment.tubePlayer.playerModeState.value)
                fragment.favoriteHelper?.checkPlayingItemFavorites()
                // Shows the download button for online streams and hides it otherwise.
                fragment.binding.btnDownload.isVisible = value.isOnlineStream()
            }
        }
    }
}
