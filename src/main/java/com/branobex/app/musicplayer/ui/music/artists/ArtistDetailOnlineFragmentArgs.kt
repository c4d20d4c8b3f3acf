/*
 * Turns a navigation Bundle into the one OnlineArtistItem argument of the online artist detail
 * screen. fromBundle throws IllegalArgumentException when the artist key is missing or holds null.
 * It throws UnsupportedOperationException if the item type can be neither parcelled nor
 * serialized.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.OnlineArtistItem
import java.io.Serializable

data class ArtistDetailOnlineFragmentArgs(
  val artist: OnlineArtistItem
) : NavArgs {
  companion object {
    @JvmStatic
    @JvmName("fromBundle")
    fun fromBundle(bundle: Bundle): ArtistDetailOnlineFragmentArgs {
      bundle.setClassLoader(ArtistDetailOnlineFragmentArgs::class.java.classLoader)
      val __artist : OnlineArtistItem?
      if (bundle.containsKey("artist")) {
        // isAssignableFrom tests the declared class once, whatever object the Bundle actually
        // holds.
        if (Parcelable::class.java.isAssignableFrom(OnlineArtistItem::class.java) ||
            Serializable::class.java.isAssignableFrom(OnlineArtistItem::class.java)) {
          // The nullable cast lets a stored null through to the explicit check below. A value of
          // another type fails here with ClassCastException.
          __artist = bundle.get("artist") as OnlineArtistItem?
        } else {
          throw UnsupportedOperationException(OnlineArtistItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__artist == null) {
          throw IllegalArgumentException("Argument \"artist\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"artist\" is missing and does not have an android:defaultValue")
      }
      // By this point __artist has been proven non-null, so smart casting lets it be passed to the
      // non-null constructor parameter.
      return ArtistDetailOnlineFragmentArgs(__artist)
    }
  }
}
