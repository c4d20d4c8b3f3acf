/*
 * Returns the host activity's default ViewModelProvider.Factory rather than the fragment's own;
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class SearchOfflineAllFragmentViewModelFactoryProducer(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory { return fragment.requireActivity().defaultViewModelProviderFactory }
}
