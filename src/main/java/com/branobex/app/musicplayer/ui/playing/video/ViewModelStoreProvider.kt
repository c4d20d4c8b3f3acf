/*
 * Exposes the lazily resolved owner's ViewModelStore, where created ViewModels are kept and
 * reused.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
