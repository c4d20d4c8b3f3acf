/*
 * Collects the player's video size flow, and each emission recomputes the player layout.
 */
package com.branobex.app.musicplayer.ui.playing.video

internal class VideoSizeCollector(private val fragment: VideoPlayingFragment) {
    suspend fun run() {
        fragment.tubePlayer.stateVideoSize.collect(VideoSizeChangedCollector(fragment))
    }
}
