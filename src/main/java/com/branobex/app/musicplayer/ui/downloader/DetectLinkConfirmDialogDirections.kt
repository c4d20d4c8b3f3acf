/*
 * Describes the navigation action from the link confirmation dialog to quality selection. It packs
 * the DownloaderArgument into the Bundle under the key "params", which
 * DownloaderQualityFragmentArgs.fromBundle reads back.
 */
package com.branobex.app.musicplayer.ui.downloader

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R
import java.io.Serializable

@Suppress("unused")
class DetectLinkConfirmDialogDirections {
	internal data class ActionDetectLinkToChooseQuality(
		val params: DownloaderArgument
	) : NavDirections {
		override val actionId: Int = R.id.action_detect_link_to_choose_quality

		@Suppress("CAST_NEVER_SUCCEEDS")
		override val arguments: Bundle
			get() {
				val result = Bundle()
				// DownloaderArgument implements only Serializable, so this check fails and
				// putSerializable is the branch taken.
				if (Parcelable::class.java.isAssignableFrom(DownloaderArgument::class.java)) {
					result.putParcelable("params", this.params as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(DownloaderArgument::class.java)) {
					result.putSerializable("params", this.params as Serializable)
				} else {
					throw UnsupportedOperationException(DownloaderArgument::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				return result
			}
	}
}
