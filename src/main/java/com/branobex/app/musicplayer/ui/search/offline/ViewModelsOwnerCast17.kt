package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerCast17(private val ownerProducer: ViewModelsFragmentProducer16) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // Fragment implements ViewModelStoreOwner, so the fragment is the owner.
        return ownerProducer()
    }
}
