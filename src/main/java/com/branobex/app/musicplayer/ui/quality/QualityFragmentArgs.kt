/*
 * Rebuilds the quality screen's navigation arguments from a Bundle. The stream item must be
 * present and non-null, while the re-download quality string is optional.
 */
package com.branobex.app.musicplayer.ui.quality

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.branobex.app.musicplayer.model.list.StreamItem

import java.io.Serializable

data class QualityFragmentArgs(
    val ytStream: StreamItem,
    val reDownloadQuality: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QualityFragmentArgs {
            // The class loader is set before any read so that a StreamItem stored in the bundle
            // can be unmarshalled.
            bundle.setClassLoader(QualityFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("ytStream")) {
                throw IllegalArgumentException("Required argument \"ytStream\" is missing and does not have an android:defaultValue")
            }
            // Both branches perform the same cast. The check only rejects a StreamItem type that
            // is neither Parcelable nor Serializable.
            val ytStream = if (Parcelable::class.java.isAssignableFrom(StreamItem::class.java)) {
                bundle["ytStream"] as StreamItem?
            } else if (Serializable::class.java.isAssignableFrom(StreamItem::class.java)) {
                bundle["ytStream"] as StreamItem?
            } else {
                throw UnsupportedOperationException(
                    StreamItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (ytStream == null) {
                throw IllegalArgumentException("Argument \"ytStream\" is marked as non-null but was passed a null value.")
            }
            // getString returns null when the key is absent, so a missing reDownloadQuality is
            // accepted.
            val reDownloadQuality = bundle.getString("reDownloadQuality")
            return QualityFragmentArgs(ytStream, reDownloadQuality)
        }
    }

}
