/*
 * Shows the detected link for confirmation. Cancel calls dismiss(), while OK passes the link on to
 * the quality-choice destination wrapped in a DownloaderArgument.
 */
package com.branobex.app.musicplayer.ui.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.databinding.DialogDownloadConfirmBinding
import com.branobex.app.musicplayer.util.go

class DetectLinkConfirmDialog : Hilt_DetectLinkConfirmDialog() {

	private val binding by viewBinding(DialogDownloadConfirmBinding::bind)
	private val args by navArgs<DetectLinkConfirmDialogArgs>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.tvLink.text = args.link

		binding.btnCancel.setOnClickListener {
			dismiss()
		}

		binding.btnOk.setOnClickListener {
			// The link fills the url slot and the second field is null, so the quality screen
			// reads it as params.url.
			go(
				DetectLinkConfirmDialogDirections.ActionDetectLinkToChooseQuality(DownloaderArgument(args.link, null)),
				null
			)
		}
	}

}
