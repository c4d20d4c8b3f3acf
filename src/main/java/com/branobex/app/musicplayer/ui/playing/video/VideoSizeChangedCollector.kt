package com.branobex.app.musicplayer.ui.playing.video

import androidx.media3.common.VideoSize
import com.branobex.app.musicplayer.player.PlayerMode
import kotlinx.coroutines.flow.FlowCollector

internal class VideoSizeChangedCollector(private val fragment: VideoPlayingFragment) :
    FlowCollector<VideoSize> {
    override suspend fun emit(value: VideoSize) {
        // The emitted size is not used. Layout is recomputed from the current mode value.
        fragment.changePlayerSizeByMode(fragment.tubePlayer.playerModeState.value)
    }
}
