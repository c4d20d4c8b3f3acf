/*
 * Runs PlayerStateCollector while the fragment's view is at least STARTED. repeatOnLifecycle
 * cancels collection below STARTED and restarts it on return.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class PlayerStateObserver(private val fragment: VideoPlayingFragment) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PlayerStateCollector(fragment).run()
        }
    }
}
