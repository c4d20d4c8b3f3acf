/*
 * Adapts the player-mode flow to the fragment, passing each emitted mode to onPlayerModeChanged in
 * emission order.
 */
package com.branobex.app.musicplayer.ui.playing.video

import com.branobex.app.musicplayer.player.PlayerMode
import kotlinx.coroutines.flow.FlowCollector

class VideoPlayingModeCollector(
    private val fragment: VideoPlayingFragment
) : FlowCollector<PlayerMode> {
    override suspend fun emit(value: PlayerMode) {
        fragment.onPlayerModeChanged(value)
    }
}
