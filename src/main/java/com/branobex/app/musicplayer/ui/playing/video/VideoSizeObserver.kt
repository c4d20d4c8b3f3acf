/*
 * Keeps VideoSizeCollector running only while the fragment's view is STARTED or later, and
 * restarts it on each return.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class VideoSizeObserver(private val fragment: VideoPlayingFragment) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { VideoSizeCollector(fragment).run() }
    }
}
