/*
 * Holds the three string arguments of the lyrics editor and rebuilds them from a navigation
 * Bundle. fromBundle reads the arguments in the order urlOrMediaId, title, artist, and throws
 * IllegalArgumentException at the first one that fails. That makes every built instance carry
 * three non-null strings.
 */
package com.branobex.app.musicplayer.ui.lyrics

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditLyricsFragmentArgs(
    val urlOrMediaId: String,
    val title: String,
    val artist: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditLyricsFragmentArgs {
            // Sets the class loader before any read, so the bundle unpacks its contents with this
            // app's loader.
            bundle.classLoader = EditLyricsFragmentArgs::class.java.classLoader
            // Each of the three blocks tells apart a missing key from a key that is present but
            // holds null, and gives a different message for each. For example, a bundle whose
            // "title" maps to null passes urlOrMediaId and then fails at title with the non-null
            // message.
            val __urlOrMediaId : String?
            if (bundle.containsKey("urlOrMediaId")) {
                __urlOrMediaId = bundle.getString("urlOrMediaId")
                if (__urlOrMediaId == null) {
                    throw IllegalArgumentException("Argument \"urlOrMediaId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urlOrMediaId\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __artist : String?
            if (bundle.containsKey("artist")) {
                __artist = bundle.getString("artist")
                if (__artist == null) {
                    throw IllegalArgumentException("Argument \"artist\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"artist\" is missing and does not have an android:defaultValue")
            }
            // This line is reached only after all three checks pass.
            return EditLyricsFragmentArgs(__urlOrMediaId, __title, __artist)
        }
    }
}
