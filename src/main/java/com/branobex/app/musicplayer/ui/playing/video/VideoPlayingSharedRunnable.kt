/*
 * Wraps small video fragment actions as Runnables, with classId choosing the action; the favorite
 * refresh hands a second instance with classId 1 to the button animation as its end action.
 */
package com.branobex.app.musicplayer.ui.playing.video

import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate

class VideoPlayingSharedRunnable(
    @JvmField val fragment: VideoPlayingFragment,
    @JvmField val classId: Int,
) : Runnable {
    /**
     * Each favorite refresh builds a fresh instance with classId 1 for the end callback rather
     * than reusing this one, which carries classId 0.
     */
    override fun run() {
        // classId 0 refreshes favorites and replays the button animation, 1 is that animation's
        // end callback, and any other value hides the fragment.
        if (classId == 0) {
            // When favoriteHelper is null, the check is skipped but the animation still runs.
            fragment.favoriteHelper?.checkPlayingItemFavorites()
            // Re-enables the favorite button once the animation has finished.
            fragment.binding.btnFavorite.animate(
                true,
                100L,
                AnimationType.SCALE_AND_ALPHA,
                0L,
                VideoPlayingSharedRunnable(fragment, 1)
            )
        } else if (classId == 1) {
            fragment.binding.btnFavorite.isEnabled = true
        } else {
            fragment.hide()
        }
    }
}
