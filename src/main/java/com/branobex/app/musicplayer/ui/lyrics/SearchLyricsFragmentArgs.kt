/*
 * Holds the single required navigation argument searchTitle. It rebuilds the argument from a
 * Bundle and throws IllegalArgumentException when the key is absent or maps to null, since no
 * default exists.
 */
package com.branobex.app.musicplayer.ui.lyrics

import android.os.Bundle

import androidx.navigation.NavArgs

data class SearchLyricsFragmentArgs(
    val searchTitle: String
) : NavArgs {
    @Suppress("CanBeVal")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchLyricsFragmentArgs {
            // Setting the class loader lets the bundle unparcel its contents with this app's
            // classes.
            bundle.setClassLoader(SearchLyricsFragmentArgs::class.java.classLoader)
            var searchTitle : String?
            if (bundle.containsKey("searchTitle")) {
                searchTitle = bundle.getString("searchTitle")
                if (searchTitle == null) {
                    throw IllegalArgumentException("Argument \"searchTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchTitle\" is missing and does not have an android:defaultValue")
            }
            return SearchLyricsFragmentArgs(searchTitle)
        }
    }
}
