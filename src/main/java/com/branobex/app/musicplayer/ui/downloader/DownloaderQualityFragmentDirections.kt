/*
 * Builds the action from quality selection to the login screen, sending the given url as a plain
 * string under the key "url".
 */
package com.branobex.app.musicplayer.ui.downloader

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R

@Suppress("unused")
class DownloaderQualityFragmentDirections {
	internal data class ActionDownloaderQualityToLogin(
		val url: String
	) : NavDirections {
		override val actionId: Int = R.id.action_downloader_quality_to_login

		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putString("url", this.url)
				return result
			}
	}

	companion object {
		/**
		 * Factory that exposes the internal action class as a NavDirections.
		 */
		fun actionDownloaderQualityToLogin(url: String): NavDirections = ActionDownloaderQualityToLogin(url)
	}
}
