/*
 * Binds the fragment's current root view to FragmentSearchDetailTabCommonBinding; requireView
 * throws IllegalStateException when the fragment has no view yet or no longer has one.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.fragment.app.Fragment
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import kotlin.jvm.functions.Function1

internal class SearchOfflineAllFragmentBindingFactory : Function1<Fragment, FragmentSearchDetailTabCommonBinding> {
    override fun invoke(fragment: Fragment): FragmentSearchDetailTabCommonBinding {
        return FragmentSearchDetailTabCommonBinding.bind(fragment.requireView())
    }
}
