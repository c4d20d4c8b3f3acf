/*
 * Runs MediaItemCollector only while the fragment's view is at least STARTED, and restarts it
 * whenever the view returns to STARTED.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class MediaItemObserver(private val fragment: VideoPlayingFragment) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { MediaItemCollector(fragment).run() }
    }
}
