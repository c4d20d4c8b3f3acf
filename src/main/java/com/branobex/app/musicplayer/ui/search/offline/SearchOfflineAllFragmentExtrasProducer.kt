package com.branobex.app.musicplayer.ui.search.offline

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class SearchOfflineAllFragmentExtrasProducer(private val fragment: Fragment) :
    Function0<CreationExtras> {
    /**
     * Always null, so invoke always falls through to the activity's default extras.
     */
    private val extrasProducer: Function0<CreationExtras>? = null

    override operator fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer
        if (factoryPromise != null) {
            val invoke = factoryPromise.invoke()
            if (invoke != null) {
                return invoke
            }
        }
        // Extras come from the activity, matching the activity-scoped store and factory. Throws if
        // the fragment is not attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
