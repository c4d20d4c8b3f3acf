/*
 * Handles the confirm button of a delete prompt: it passes the streams to the view model's
 * deleteDownload, builds one Uri per stream for the local-media delete launcher, then closes the
 * dialog.
 */
package com.branobex.app.musicplayer.ui.more

import android.content.DialogInterface
import android.net.Uri
import com.branobex.app.musicplayer.ext.deleteConfirmed
import com.branobex.app.musicplayer.model.list.StreamItem

class MoreMenuDeleteClickListener(
    private val dialog: MoreMenuDialog,
    private val streams: List<StreamItem>
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        deleteStreams()
    }

    private fun deleteStreams() {
        dialog.deviceMediaViewModel.deleteDownload(streams)

        // Only network and file system streams have a Uri to delete
        val list = streams.map {
            // The mapped list keeps one entry per stream in the same order, with Uri.EMPTY
            // standing in for streams that have nothing to delete, including a null fileUri.
            when (it.instanceType.ordinal) {
                0 -> Uri.EMPTY
                1 -> Uri.parse(it.url)
                2 -> it.fileUri?.let { fileUri -> Uri.parse(fileUri) } ?: Uri.EMPTY
                3 -> Uri.EMPTY
                else -> throw NoWhenBranchMatchedException()
            }
        }

        dialog.deleteConfirmed(dialog.deleteLocalMediaLauncher, list)

        dialog.dismiss()
    }
}
