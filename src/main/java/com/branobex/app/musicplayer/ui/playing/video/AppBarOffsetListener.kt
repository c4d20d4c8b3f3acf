/*
 * Reacts to the video screen's collapsing app bar by switching the fragment's hidden button row
 * and expanded title texts. Each offset change recomputes a collapse fraction from the offset and
 * the total scroll range, then sets visibility and alpha directly on the fragment's binding views.
 */
package com.branobex.app.musicplayer.ui.playing.video

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.branobex.app.musicplayer.ext.logD
import kotlin.math.abs

// Fades the collapsed-state buttons in and the expanded title out as the app bar scrolls away.
class AppBarOffsetListener(
    @JvmField val fragment: VideoPlayingFragment,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = verticalOffset
        val totalScrollRange = appBarLayout.totalScrollRange
        logD("appbar", "offset = $offset & totalScrollRange = $totalScrollRange")
        // Fully expanded gives 0 and fully collapsed gives 1. For example, an offset of -140 with
        // a range of 200 gives 0.7.
        val percentage = abs(offset).toFloat() / totalScrollRange.toFloat()
        // At exactly 0 the row is removed from layout, so it takes no taps; any scroll makes it
        // present, though transparent until 0.7. A zero range gives a NaN fraction, which fails
        // the 0.7 check, so the texts stay visible.
        if (offset == 0) {
            fragment.binding.hiddenButtonContainer.visibility = View.GONE
        } else {
            fragment.binding.hiddenButtonContainer.visibility = View.VISIBLE
        }
        // Below 0.7 the buttons stay transparent. From 0.7 on they fade in with the collapse
        // fraction, and the expanded texts hide at once.
        if (percentage >= 0.70f) {
            fragment.binding.hiddenButtonContainer.alpha = percentage
            fragment.binding.tvTitleExpanded.alpha = 0f
            fragment.binding.tvArtistExpanded.alpha = 0f
        } else {
            fragment.binding.hiddenButtonContainer.alpha = 0f
            fragment.binding.tvTitleExpanded.alpha = 1f
            fragment.binding.tvArtistExpanded.alpha = 1f
        }
    }
}
