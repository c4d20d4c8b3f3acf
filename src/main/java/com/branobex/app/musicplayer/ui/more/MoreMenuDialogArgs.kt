/*
 * Holds the more-menu dialog's navigation arguments and rebuilds them from a Bundle, which must
 * carry a non-null MoreMenu under the key "menu".
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MoreMenuDialogArgs(
    val menu: MoreMenu
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreMenuDialogArgs {
            // Uses this class's own loader so the bundle can unmarshal the app's MoreMenu type.
            bundle.classLoader = MoreMenuDialogArgs::class.java.classLoader
            val __menu : MoreMenu?
            if (bundle.containsKey("menu")) {
                // The type check runs on the class, not on the stored value, so a value of another
                // type still reaches the cast and fails there with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(MoreMenu::class.java) ||
                        Serializable::class.java.isAssignableFrom(MoreMenu::class.java)) {
                    __menu = bundle.get("menu") as MoreMenu?
                } else {
                    throw UnsupportedOperationException(MoreMenu::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__menu == null) {
                    throw IllegalArgumentException("Argument \"menu\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menu\" is missing and does not have an android:defaultValue")
            }
            return MoreMenuDialogArgs(__menu)
        }
    }
}
