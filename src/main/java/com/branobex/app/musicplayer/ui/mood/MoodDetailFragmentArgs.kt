/*
 * Rebuilds the navigation argument holding a MoodItem from a Bundle. It throws when the "mood" key
 * is missing, when its value is null, or when MoodItem is neither Parcelable nor Serializable.
 */
package com.branobex.app.musicplayer.ui.mood

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.MoodItem
import java.io.Serializable

data class MoodDetailFragmentArgs(
    val mood: MoodItem
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoodDetailFragmentArgs {
            // Sets the class loader before reading so that the stored MoodItem can be unmarshalled
            // with the app's own classes.
            bundle.setClassLoader(MoodDetailFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("mood")) {
                // The check looks at the MoodItem class, not the stored value, so it gives the
                // same answer on every call.
                val mood: MoodItem? = if (Parcelable::class.java.isAssignableFrom(MoodItem::class.java) || Serializable::class.java.isAssignableFrom(MoodItem::class.java)) {
                    bundle.get("mood") as MoodItem?
                } else {
                    throw UnsupportedOperationException("" + MoodItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (mood == null) {
                    throw IllegalArgumentException("Argument \"mood\" is marked as non-null but was passed a null value.")
                }

                return MoodDetailFragmentArgs(mood)
            } else {
                throw IllegalArgumentException("Required argument \"mood\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
