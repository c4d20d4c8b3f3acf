/*
 * Returns the fragment given at construction on every invoke, as a Function0.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer16(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
