/*
 * Animator listener that sets the view to GONE when an animation ends, then passes the end on to
 * ExecOnEndListener with the runnable.
 */
package com.branobex.app.musicplayer.ext

import android.animation.Animator
import android.view.View

internal class HideAndExecOnEndListener(
    private val view: View,
    runnable: Runnable?,
) : ExecOnEndListener(runnable) {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        super.onAnimationEnd(animation)
    }
}
