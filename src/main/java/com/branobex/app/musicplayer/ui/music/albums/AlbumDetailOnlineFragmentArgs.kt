/*
 * Turns a Bundle into the arguments of the online album detail screen. fromBundle requires a
 * non-null OnlineAlbumItem under the "album" key and checks that the type can live in a Bundle. It
 * then returns it wrapped in AlbumDetailOnlineFragmentArgs; every other outcome ends in an
 * exception.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import java.io.Serializable

data class AlbumDetailOnlineFragmentArgs(
    val album: OnlineAlbumItem
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumDetailOnlineFragmentArgs {
            // Without this class loader, unmarshalling an OnlineAlbumItem held in the Bundle could
            // fail to find the app's class.
            bundle.setClassLoader(AlbumDetailOnlineFragmentArgs::class.java.classLoader)
            val hasNavArgument = bundle.containsKey("album")
            val argument: OnlineAlbumItem?
            if (hasNavArgument) {
                // Only the class OnlineAlbumItem is checked here, so the branch throws only if
                // that type is neither Parcelable nor Serializable.
                @Suppress("DEPRECATION")
                if (!Parcelable::class.java.isAssignableFrom(OnlineAlbumItem::class.java) && !Serializable::class.java.isAssignableFrom(
                        OnlineAlbumItem::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        OnlineAlbumItem::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A value under "album" that is not an OnlineAlbumItem makes the cast throw a
                // ClassCastException rather than reach the null check.
                @Suppress("DEPRECATION")
                argument = bundle["album"] as OnlineAlbumItem?
                if (argument == null) {
                    throw IllegalArgumentException("Argument \"album\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"album\" is missing and does not " +
                        "have an android:defaultValue")
            }
            return AlbumDetailOnlineFragmentArgs(argument)
        }
    }
}
