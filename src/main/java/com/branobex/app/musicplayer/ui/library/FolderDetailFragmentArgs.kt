/*
 * Rebuilds the folder-detail screen's arguments from a Bundle, and requires a non-null folder
 * stored under the "folder" key.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.FolderItem
import java.io.Serializable

data class FolderDetailFragmentArgs(
    val folder: FolderItem
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FolderDetailFragmentArgs {
      // The class loader is set before reading so that the stored folder can be unpacked into its
      // own class.
      bundle.setClassLoader(FolderDetailFragmentArgs::class.java.classLoader)
      val __folder : FolderItem?
      if (bundle.containsKey("folder")) {
        // The value is read with a plain cast only if the folder type is Parcelable or
        // Serializable; any other type fails at once.
        if (Parcelable::class.java.isAssignableFrom(FolderItem::class.java) ||
            Serializable::class.java.isAssignableFrom(FolderItem::class.java)) {
          __folder = bundle.get("folder") as FolderItem?
        } else {
          throw UnsupportedOperationException(FolderItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected in the same way as a missing key.
        if (__folder == null) {
          throw IllegalArgumentException("Argument \"folder\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"folder\" is missing and does not have an android:defaultValue")
      }
      return FolderDetailFragmentArgs(__folder)
    }
  }
}
