/*
 * Returns the ViewModelStore of the lazily supplied owner; reading value resolves that owner on
 * the first invoke.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStore18(private val ownerDelegate : Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate . value . viewModelStore
}
