/*
 * Holds the required array of stream items for the dialog and rebuilds it from a navigation
 * Bundle. fromBundle throws IllegalArgumentException if the "streams" key is missing or holds
 * null.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.StreamItem

data class AddToPlaylistDialogArgs(
  val streams: Array<StreamItem>
) : NavArgs {
  public companion object {
    @JvmStatic
    @SuppressLint("BundleDeprecation")
    public fun fromBundle(bundle: Bundle): AddToPlaylistDialogArgs {
      // Lets the bundle load app classes when it unmarshals the parcelables.
      bundle.classLoader = AddToPlaylistDialogArgs::class.java.classLoader
      val __streams : Array<StreamItem>?
      if (bundle.containsKey("streams")) {
        val __parcelables = bundle.getParcelableArray("streams")
        if (__parcelables != null) {
          // getParcelableArray returns Parcelable[], so each element is cast one at a time. Three
          // parcelables give an array of three StreamItems, and an element of another type throws
          // ClassCastException.
          __streams = kotlin.Array<StreamItem>(__parcelables.size){i ->
              __parcelables[i] as StreamItem
            }
        } else {
          __streams = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"streams\" is missing and does not have an android:defaultValue")
      }
      // The key was present, but its value was null.
      if (__streams == null) {
        throw IllegalArgumentException("Argument \"streams\" is marked as non-null but was passed a null value.")
      }
      return AddToPlaylistDialogArgs(__streams)
    }
  }
}
