/*
 * Rebuilds the library view-type dialog's navigation argument from a Bundle. It reads the required
 * "menu" entry as a MoreMenu and rejects a missing or null value with IllegalArgumentException.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.ui.more.MoreMenu
import java.io.Serializable

data class LibrarySelectViewTypeDialogArgs(
    val menu: MoreMenu,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LibrarySelectViewTypeDialogArgs {
            // The class loader is set before reading, so a parceled MoreMenu can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(LibrarySelectViewTypeDialogArgs::class.java.classLoader)
            val menu: MoreMenu?
            if (bundle.containsKey("menu")) {
                // The check is on the MoreMenu class itself, not the stored value, so it passes or
                // fails the same way for every call.
                if (Parcelable::class.java.isAssignableFrom(MoreMenu::class.java) || Serializable::class.java.isAssignableFrom(
                        MoreMenu::class.java
                    )
                ) {
                    menu = bundle.get("menu") as MoreMenu?
                } else {
                    throw UnsupportedOperationException(MoreMenu::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (menu == null) {
                    throw IllegalArgumentException("Argument \"menu\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menu\" is missing and does not have an android:defaultValue")
            }
            return LibrarySelectViewTypeDialogArgs(menu)
        }
    }
}
