/*
 * Rebuilds the dialog's one navigation argument from a Bundle, failing early when it can't be
 * read.
 */
package com.branobex.app.musicplayer.ui.quality

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branobex.app.musicplayer.model.list.StreamItem
import java.io.Serializable

data class PlayQualityDialogArgs(val ytStream: StreamItem) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayQualityDialogArgs {
            // The class loader is set so the stored StreamItem can be unmarshalled from the
            // bundle.
            bundle.classLoader = PlayQualityDialogArgs::class.java.classLoader
            // There is no default value, so a missing key throws IllegalArgumentException.
            if (!bundle.containsKey("ytStream")) {
                throw IllegalArgumentException("Required argument \"ytStream\" is missing and does not have an android:defaultValue")
            }
            // The stored argument can only be read back if its type is Parcelable or Serializable
            if (!Parcelable::class.java.isAssignableFrom(StreamItem::class.java)
                && !Serializable::class.java.isAssignableFrom(StreamItem::class.java)
            ) {
                throw UnsupportedOperationException(
                    StreamItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null also throws.
            val ytStream = bundle.get("ytStream") as StreamItem?
                ?: throw IllegalArgumentException("Argument \"ytStream\" is marked as non-null but was passed a null value.")
            return PlayQualityDialogArgs(ytStream)
        }
    }
}
