/*
 * Forwards each Palette the observer receives to the fragment's thumbnailPaletteChanged method,
 * without any filtering.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.Observer
import androidx.palette.graphics.Palette

class VideoPlayingFragmentPaletteObserver(
    private val fragment: VideoPlayingFragment
) : Observer<Palette> {
    override fun onChanged(palette: Palette) {
        fragment.thumbnailPaletteChanged(palette)
    }
}
