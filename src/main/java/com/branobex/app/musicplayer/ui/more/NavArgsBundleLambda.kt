/*
 * Returns the fragment's arguments bundle for building navigation args, failing fast with
 * IllegalStateException when the fragment has no arguments.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleLambda(fragment: Fragment) : () -> Bundle {
    private val fragment = fragment

    override fun invoke(): Bundle {
        val arguments = this.fragment.arguments
        if (arguments == null) {
            throw IllegalStateException("Fragment " + this.fragment + " has null arguments")
        } else {
            return arguments
        }
    }
}
