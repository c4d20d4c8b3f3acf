/*
 * Collects the player's playing item flow and passes each item to MediaItemChangedCollector.
 */
package com.branobex.app.musicplayer.ui.playing.video

internal class MediaItemCollector(private val fragment: VideoPlayingFragment) {
    suspend fun run() {
        fragment.tubePlayer.playingItemState.collect(MediaItemChangedCollector(fragment))
    }
}
