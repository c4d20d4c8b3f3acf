/*
 * Rebuilds the genre detail screen's navigation argument from a Bundle. It requires a non-null
 * LocalGenresItem stored under the key "genre" and throws if that value is missing, null or of an
 * unsupported kind.
 */
package com.branobex.app.musicplayer.ui.music.genres

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.branobex.app.musicplayer.model.list.LocalGenresItem

import java.io.Serializable

data class GenresDetailFragmentArgs(
    val genre: LocalGenresItem
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenresDetailFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal the app's own
            // LocalGenresItem class when the value is read.
            bundle.setClassLoader(GenresDetailFragmentArgs::class.java.classLoader)
            val __genre : LocalGenresItem?
            if (bundle.containsKey("genre")) {
                // The value is cast only when LocalGenresItem is Parcelable or Serializable;
                // otherwise reading the argument fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(LocalGenresItem::class.java) || Serializable::class.java.isAssignableFrom(LocalGenresItem::class.java)) {
                    __genre = bundle.get("genre") as LocalGenresItem?
                } else {
                    throw UnsupportedOperationException(LocalGenresItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__genre == null) {
                    throw java.lang.IllegalArgumentException("Argument \"genre\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genre\" is missing and does not have an android:defaultValue")
            }
            return GenresDetailFragmentArgs(__genre)
        }
    }
}
