/*
 * Carries the nullable query navigation argument and rebuilds it from a Bundle.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchDetailFragmentArgs(
    val query: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): com.branobex.app.musicplayer.ui.search.SearchDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = 
                com.branobex.app.musicplayer.ui.search.SearchDetailFragmentArgs::class.java.classLoader
            val __query : String?
            if (bundle.containsKey("query")) {
                __query = bundle.getString("query")
            } else {
                // A bundle without the key fails at once with this exception.
                throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            }
            return com.branobex.app.musicplayer.ui.search.SearchDetailFragmentArgs(__query)
        }
    }
}
