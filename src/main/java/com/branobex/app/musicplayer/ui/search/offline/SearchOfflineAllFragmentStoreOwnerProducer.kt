/*
 * Casts whatever the wrapped owner producer returns to a ViewModelStoreOwner.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the produced owner as a [ViewModelStoreOwner].
 */
class SearchOfflineAllFragmentStoreOwnerProducer(
  private val ownerProducer: SearchOfflineAllFragmentOwnerProducer
) : () -> ViewModelStoreOwner {
  /**
   * A result that is not an owner throws ClassCastException.
   */
  override fun invoke(): ViewModelStoreOwner =
    ownerProducer() as ViewModelStoreOwner
}
