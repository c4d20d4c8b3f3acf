package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras: those of [extrasProducer] when present, otherwise the owner's
 * default extras, otherwise [CreationExtras.Empty].
 */
class SearchOfflineAllFragmentExtrasProducer(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  private val extrasProducer: (() -> CreationExtras?)? = null

  override fun invoke(): CreationExtras {
    extrasProducer?.invoke()?.let { return it }
    // The owner is resolved only when no explicit extras were produced.
    val owner = ownerDelegate.value
    // The result is never null, because missing default extras become CreationExtras.Empty.
    return (owner as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
  }
}
