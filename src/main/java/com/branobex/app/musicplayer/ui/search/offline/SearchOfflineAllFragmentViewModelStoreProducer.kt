/*
 * Gives the host activity's ViewModelStore, so ViewModels kept there outlive the fragment;
 * requireActivity throws if detached.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class SearchOfflineAllFragmentViewModelStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore { return fragment.requireActivity().viewModelStore }
}
