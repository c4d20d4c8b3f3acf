/*
 * Rebuilds the dialog's single required string argument from a navigation Bundle.
 */
package com.branobex.app.musicplayer.ui.downloader

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetectLinkConfirmDialogArgs(
	val link: String
): NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): DetectLinkConfirmDialogArgs {
			bundle.classLoader = DetectLinkConfirmDialogArgs::class.java.classLoader
			val __link : String?
			if (bundle.containsKey("link")) {
				__link = bundle.getString("link")
				if (__link == null) {
					throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
			}
			return DetectLinkConfirmDialogArgs(__link)
		}
	}
}
