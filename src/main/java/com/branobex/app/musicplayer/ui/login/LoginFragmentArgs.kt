/*
 * Holds the url argument of the login screen and reads it from a navigation Bundle. It fails at
 * once when the argument is absent or null.
 */
package com.branobex.app.musicplayer.ui.login

import android.os.Bundle

import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val url: String
) : NavArgs {
    @Suppress("CanBeVal")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The bundle needs this class loader before values are read from it.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            // A nullable var, so that a missing key and a null value can be told apart and
            // reported with different messages.
            var url : String?
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // Both checks above have passed, so url is non-null here.
            return LoginFragmentArgs(url)
        }
    }
}
