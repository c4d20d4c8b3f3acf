/*
 * Sends every system back press to the fragment's hide method, because the callback is created
 * enabled.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.activity.OnBackPressedCallback

class VideoPlayingBackPressedCallback(
    private val fragment: VideoPlayingFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.hide()
    }
}
