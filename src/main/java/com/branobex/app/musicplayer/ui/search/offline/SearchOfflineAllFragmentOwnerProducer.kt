package com.branobex.app.musicplayer.ui.search.offline

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner of the view model store.
 */
class SearchOfflineAllFragmentOwnerProducer(
  private val fragment: Fragment
) : () -> Any {
  /**
   * Returns Any, so callers must cast it to ViewModelStoreOwner themselves.
   */
  override fun invoke(): Any =
    fragment
}
