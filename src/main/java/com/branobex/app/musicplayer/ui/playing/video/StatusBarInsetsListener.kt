/*
 * Keeps the video screen's fake status bar as tall as the top system window inset, whenever insets
 * are dispatched to the view this listener is attached to.
 */
package com.branobex.app.musicplayer.ui.playing.video

import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

// Sizes the fake status bar view to the top system window inset.
class StatusBarInsetsListener(
    @JvmField val fragment: VideoPlayingFragment,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsets,
    ): WindowInsets {
        val statusBarSize = insets.systemWindowInsetTop
        // The cast requires the fake status bar to sit in a FrameLayout; any other parent's params
        // throw ClassCastException.
        fragment.binding.fakeStatusBarChild
            .let { fakeStatusBar ->
                val layoutParams = fakeStatusBar.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = statusBarSize
                // Assigning the params back requests a new layout, which mutating them alone does
                // not.
                fakeStatusBar.layoutParams = layoutParams
            }
        // The insets are returned unchanged so later listeners still receive them.
        return insets
    }
}
