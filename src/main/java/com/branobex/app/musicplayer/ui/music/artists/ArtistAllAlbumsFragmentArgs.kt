/*
 * Rebuilds the arguments of the artist albums screen from a navigation Bundle by reading and
 * checking each key in turn. If browseId or title is absent or null, fromBundle throws
 * IllegalArgumentException. The caller gets one immutable value object, so a bad Bundle fails here
 * and not later.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import androidx.navigation.NavArgs

data class ArtistAllAlbumsFragmentArgs(
  val browseId: String,
  val title: String,
  val params: String?
) : NavArgs {
  companion object {
    @JvmStatic
    @JvmName("fromBundle")
    fun fromBundle(bundle: Bundle): ArtistAllAlbumsFragmentArgs {
      // Setting the class loader before any key is read lets the Bundle unparcel its contents with
      // this app's classes.
      bundle.setClassLoader(ArtistAllAlbumsFragmentArgs::class.java.classLoader)
      val __browseId : String?
      if (bundle.containsKey("browseId")) {
        // containsKey is not enough on its own. A key stored with a null value passes it, so the
        // null check below is still needed.
        __browseId = bundle.getString("browseId")
        if (__browseId == null) {
          throw IllegalArgumentException("Argument \"browseId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"browseId\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        // Same two-step check as browseId. For example, a Bundle holding only browseId fails at
        // the else branch with the missing-argument message.
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // params is optional. A stored null stays null, and an absent key also gives null.
      val __params : String?
      if (bundle.containsKey("params")) {
        __params = bundle.getString("params")
      } else {
        __params = null
      }
      // The values are passed positionally, so their order must match the constructor's
      // declaration order.
      return ArtistAllAlbumsFragmentArgs(__browseId, __title, __params)
    }
  }
}
