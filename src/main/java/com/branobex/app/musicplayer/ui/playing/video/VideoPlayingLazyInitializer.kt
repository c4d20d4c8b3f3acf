/*
 * Supplies one of several fragment values on demand as a Function0, with classId choosing which,
 * so callers must cast the Any? result.
 */
package com.branobex.app.musicplayer.ui.playing.video

import com.github.rubensousa.previewseekbar.media3.PreviewTimeBar
import com.branobex.android.app.musicplayer.R

class VideoPlayingLazyInitializer(
    @JvmField val fragment: VideoPlayingFragment,
    @JvmField val classId: Int,
) : Function0<Any?> {
    /**
     * Returns a fresh receiver for 0 and the time bar for 1. Any other classId gives
     * VideoPlayingFragmentLambda9.
     */
    override operator fun invoke(): Any? {
        return if (classId == 0) {
            fragment.PipActionBroadcastReceiver()
        } else if (classId == 1) {
            // The time bar is found inside the control view by the exo_progress id; if that view
            // is missing, findViewById gives null.
            fragment.binding.timeBarControlView.findViewById<PreviewTimeBar>(R.id.exo_progress)
        } else {
            VideoPlayingFragmentLambda9(fragment)
        }
    }
}
