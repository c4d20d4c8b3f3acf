/*
 * Reads the quality screen's required DownloaderArgument back out of the Bundle that
 * ActionDetectLinkToChooseQuality writes under "params".
 */
package com.branobex.app.musicplayer.ui.downloader

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class DownloaderQualityFragmentArgs(
	val params: DownloaderArgument
): NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): DownloaderQualityFragmentArgs {
			// The Bundle needs this class loader to load the app's own classes when it unmarshals
			// stored values.
			bundle.classLoader = DownloaderQualityFragmentArgs::class.java.classLoader
			val __params : DownloaderArgument?
			if (bundle.containsKey("params")) {
				// DownloaderArgument is Serializable, so this check passes and the stored value is
				// cast. A value of another type fails the cast with ClassCastException.
				if (Parcelable::class.java.isAssignableFrom(DownloaderArgument::class.java) ||
						Serializable::class.java.isAssignableFrom(DownloaderArgument::class.java)) {
					__params = bundle.get("params") as DownloaderArgument?
				} else {
					throw UnsupportedOperationException(DownloaderArgument::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__params == null) {
					throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
			}
			return DownloaderQualityFragmentArgs(__params)
		}
	}
}
