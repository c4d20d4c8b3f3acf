package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.ViewModelStoreOwner

/** @see [androidx.fragment.app.viewModels] */
class ViewModelStoreOwnerProvider(private val ownerProducer: FragmentOwnerProvider) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Fragment implements ViewModelStoreOwner, so the fragment supplied is the owner.
        return ownerProducer()
    }
}
