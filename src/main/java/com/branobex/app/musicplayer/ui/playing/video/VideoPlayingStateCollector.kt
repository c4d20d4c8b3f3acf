/*
 * Reacts to player state changes by pushing fresh picture-in-picture params to the activity, but
 * only while it is already in that mode.
 */
package com.branobex.app.musicplayer.ui.playing.video

import android.os.Build
import com.branobex.app.musicplayer.player.PlayerState
import kotlinx.coroutines.flow.FlowCollector

class VideoPlayingStateCollector(
    private val fragment: VideoPlayingFragment
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        // Refresh the picture-in-picture params for the player states at ordinals 2 and 4
        when (value.ordinal) {
            2, 4 -> {
                val activity = fragment.requireActivity()
                // Below API 24 this counts as not in pip. Params can only be set from API 26, and
                // requireActivity throws if the fragment is detached.
                val isInPip = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) activity.isInPictureInPictureMode else false
                if (isInPip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fragment.activity?.setPictureInPictureParams(fragment.pipParams.toPictureInPictureParams())
                }
            }
        }
    }
}
