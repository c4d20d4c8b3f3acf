/*
 * Runs the given Runnable each time an attached animation ends, and does nothing when it is null.
 */
package com.branobex.app.musicplayer.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

open class ExecOnEndListener(@JvmField val execOnEnd: Runnable?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = execOnEnd?.run() ?: Unit
}
