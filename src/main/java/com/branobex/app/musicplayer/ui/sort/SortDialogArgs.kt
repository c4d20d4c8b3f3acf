/*
 * Holds the two required navigation arguments of SortDialog and rebuilds them from a Bundle.
 * fromBundle reads "menu" and then "sort_instance", and throws on the first one that is missing or
 * null, so a returned object always has both values.
 */
package com.branobex.app.musicplayer.ui.sort

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.ui.more.MoreMenu
import java.io.Serializable

public data class SortDialogArgs(
  public val menu: MoreMenu,
  public val sortInstance: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SortDialogArgs {
      // Sets the bundle's class loader to this app's loader so MoreMenu, an app class, can be
      // restored from the bundle.
      bundle.setClassLoader(SortDialogArgs::class.java.classLoader)
      val __menu : MoreMenu?
      if (bundle.containsKey("menu")) {
        // A MoreMenu type that is neither Parcelable nor Serializable fails with
        // UnsupportedOperationException instead of a cast error.
        if (Parcelable::class.java.isAssignableFrom(MoreMenu::class.java) ||
            Serializable::class.java.isAssignableFrom(MoreMenu::class.java)) {
          __menu = bundle.get("menu") as MoreMenu?
        } else {
          throw UnsupportedOperationException(MoreMenu::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__menu == null) {
          throw IllegalArgumentException("Argument \"menu\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"menu\" is missing and does not have an android:defaultValue")
      }
      val __sortInstance : String?
      if (bundle.containsKey("sort_instance")) {
        // The Bundle key is "sort_instance", not the property name.
        __sortInstance = bundle.getString("sort_instance")
        if (__sortInstance == null) {
          throw IllegalArgumentException("Argument \"sort_instance\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sort_instance\" is missing and does not have an android:defaultValue")
      }
      return SortDialogArgs(__menu, __sortInstance)
    }
  }
}
