/*
 * Collects the player's state flow and hands each value to VideoPlayingStateCollector.
 */
package com.branobex.app.musicplayer.ui.playing.video

internal class PlayerStateCollector(private val fragment: VideoPlayingFragment) {
    suspend fun run() {
        fragment.tubePlayer.playerState.collect(VideoPlayingStateCollector(fragment))
    }
}
