/*
 * Hands back the fragment given at construction on every call, serving as an owner producer.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.fragment.app.Fragment

/** @see [androidx.fragment.app.viewModels] */
class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
