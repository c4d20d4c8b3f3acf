/*
 * Produces the CreationExtras for a ViewModel lookup, taking a producer's non-null result first,
 * then the owner's default extras, then CreationExtras.Empty.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtras24(private val ownerDelegate : Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // Reading value resolves the lazy owner if needed; an owner without a default factory
        // falls through to Empty.
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
