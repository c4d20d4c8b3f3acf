/*
 * Reads the arguments of the artist songs screen out of a navigation Bundle. browseId is
 * mandatory: a missing key or a null value throws IllegalArgumentException before any object is
 * built. params is read only when its key exists.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import androidx.navigation.NavArgs

data class ArtistAllSongsFragmentArgs(
  val browseId: String,
  val params: String?
) : NavArgs {
  companion object {
    @JvmStatic
    @JvmName("fromBundle")
    fun fromBundle(bundle: Bundle): ArtistAllSongsFragmentArgs {
      bundle.setClassLoader(ArtistAllSongsFragmentArgs::class.java.classLoader)
      val __browseId : String?
      if (bundle.containsKey("browseId")) {
        __browseId = bundle.getString("browseId")
        if (__browseId == null) {
          throw IllegalArgumentException("Argument \"browseId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"browseId\" is missing and does not have an android:defaultValue")
      }
      val __params : String?
      if (bundle.containsKey("params")) {
        // If the key is present with a null value, params stays null, which the nullable field
        // accepts.
        __params = bundle.getString("params")
      } else {
        __params = "null"
      }
      // The arguments are positional and follow the declaration order: browseId, then params.
      return ArtistAllSongsFragmentArgs(__browseId, __params)
    }
  }
}
