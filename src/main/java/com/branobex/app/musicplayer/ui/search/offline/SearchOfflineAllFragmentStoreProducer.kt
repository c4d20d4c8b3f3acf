package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the lazily resolved owner.
 */
class SearchOfflineAllFragmentStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  /**
   * The first call resolves the lazy owner, and later calls read that same owner's store.
   */
  override fun invoke(): ViewModelStore =
    ownerDelegate.value.viewModelStore
}
