/*
 * Collects the player mode only while the view lifecycle is resumed. Collection restarts on every
 * resume and is cancelled when the view leaves that state.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun VideoPlayingFragment.observePlayerMode() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectPlayerMode()
    }
}

suspend fun VideoPlayingFragment.collectPlayerMode() {
    tubePlayer.playerModeState.collect(VideoPlayingModeCollector(fragment = this))
}
