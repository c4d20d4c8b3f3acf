/*
 * Rebuilds the playlist-detail screen's navigation argument from a Bundle. It requires a non-null
 * PlaylistItem stored under the key "playlist" and throws IllegalArgumentException when the key is
 * absent or its value is null.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.PlaylistItem
import java.io.Serializable

data class PlaylistDetailFragmentArgs(
    val playlist: PlaylistItem
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistDetailFragmentArgs {
            // The class loader is set first so that a Parcelable value can be rebuilt using this
            // app's classes.
            bundle.setClassLoader(PlaylistDetailFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("playlist")) {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            // The test looks only at PlaylistItem's own type, so the result is the same for every
            // call; if PlaylistItem is neither Parcelable nor Serializable, every call throws.
            val playlist = if (Parcelable::class.java.isAssignableFrom(PlaylistItem::class.java) || Serializable::class.java.isAssignableFrom(PlaylistItem::class.java)) {
                // A key that is present but holds null fails here, so the returned args never
                // carry a null playlist.
                bundle.get("playlist") as PlaylistItem? ?: throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(PlaylistItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return PlaylistDetailFragmentArgs(playlist)
        }
    }
}
