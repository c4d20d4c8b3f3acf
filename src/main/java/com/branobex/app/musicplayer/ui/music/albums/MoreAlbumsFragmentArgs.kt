/*
 * Reads the required moreAlbumsArgs entry from a navigation Bundle into a typed NavArgs holder.
 * fromBundle checks that the entry exists, is a supported type and is non-null before building the
 * holder. Any failed check throws instead of returning partial arguments.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MoreAlbumsFragmentArgs(
  val moreAlbumsArgs: MoreAlbumsArgs
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoreAlbumsFragmentArgs {
      // The class loader is set first so that the Serializable value can be restored from the
      // Bundle.
      bundle.setClassLoader(MoreAlbumsFragmentArgs::class.java.classLoader)
      val __moreAlbumsArgs : MoreAlbumsArgs?
      if (bundle.containsKey("moreAlbumsArgs")) {
        // MoreAlbumsArgs implements Serializable, so this check passes and the value is cast
        // directly.
        if (Parcelable::class.java.isAssignableFrom(MoreAlbumsArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(MoreAlbumsArgs::class.java)) {
          __moreAlbumsArgs = bundle.get("moreAlbumsArgs") as MoreAlbumsArgs?
        } else {
          throw UnsupportedOperationException(MoreAlbumsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key.
        if (__moreAlbumsArgs == null) {
          throw IllegalArgumentException("Argument \"moreAlbumsArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"moreAlbumsArgs\" is missing and does not have an android:defaultValue")
      }
      return MoreAlbumsFragmentArgs(__moreAlbumsArgs)
    }
  }
}
