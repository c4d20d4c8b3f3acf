/*
 * Rebuilds the arguments of the local album detail screen from a Bundle. fromBundle looks for the
 * "album" key, checks that LocalAlbumItem can be stored in a Bundle, reads the value and wraps it
 * in AlbumDetailFragmentArgs. It throws when the key is missing or the value is null.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import java.io.Serializable

data class AlbumDetailFragmentArgs(
    val album: LocalAlbumItem
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumDetailFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable value
            // of an app class can be unmarshalled.
            bundle.setClassLoader(AlbumDetailFragmentArgs::class.java.classLoader)
            val hasNavArgument = bundle.containsKey("album")
            val argument: LocalAlbumItem?
            if (hasNavArgument) {
                // This tests the declared class, not the stored value, so it fails only when
                // LocalAlbumItem implements neither interface.
                @Suppress("DEPRECATION")
                if (!Parcelable::class.java.isAssignableFrom(LocalAlbumItem::class.java) && !Serializable::class.java.isAssignableFrom(
                        LocalAlbumItem::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        LocalAlbumItem::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The untyped get is deprecated, hence the suppression; a stored value of another
                // type fails this cast with a ClassCastException.
                @Suppress("DEPRECATION")
                argument = bundle["album"] as LocalAlbumItem?
                if (argument == null) {
                    throw IllegalArgumentException("Argument \"album\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"album\" is missing and does not " +
                        "have an android:defaultValue")
            }
            return AlbumDetailFragmentArgs(argument)
        }
    }
}
