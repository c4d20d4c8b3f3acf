/*
 * Dispatches a dialog button press to one of several actions chosen by an integer kind and up to
 * two captured values. The values are untyped and cast back inside onClick, so each kind must be
 * built with the matching types or the cast throws.
 */
package com.branobex.app.musicplayer.ui.more

import android.content.DialogInterface
import android.webkit.CookieManager
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.branobex.app.musicplayer.ext.deleteConfirmed
import com.branobex.app.musicplayer.model.list.PlaylistItem
import com.branobex.app.musicplayer.model.list.StreamItem
import kotlin.NoWhenBranchMatchedException

/**
 * Dialog button handler shared by several dialogs; [classId] selects the action
 * and [first]/[second] hold its captured values. Made with a kind alone, any kind other than 6
 * only dismisses the dialog.
 */
class MoreMenuDialogClickListener : DialogInterface.OnClickListener {
    private val classId: Int
    private val first: Any
    private val second: Any

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The Unit check has to come before the kind switch, because kinds 0 to 2 would otherwise
        // cast Unit to their expected types and fail.
        if (first == Unit) when (classId) {
            // Clears the WebView cookies before closing the dialog
            6 -> {
                CookieManager.getInstance().removeAllCookies(null)
                ToastUtils.showShort(R.string.done)
                dialog!!.dismiss()
            }
            else -> dialog!!.dismiss()
        } else when (classId) {
            // Kind 0 needs a MoreMenuDialog and a StreamItem: it deletes the item's download entry
            // and then hands its single Uri to deleteConfirmed before dismissing.
            0 -> with(first as MoreMenuDialog) {
                val streamItem = second as StreamItem
                deviceMediaViewModel.deleteDownload(listOf(streamItem))
                // Path to delete depends on where the item comes from
                val uri = when (streamItem.instanceType.ordinal) {
                    0 -> ""
                    1 -> streamItem.url
                    2 -> streamItem.fileUri ?: ""
                    3 -> ""
                    else -> throw NoWhenBranchMatchedException()
                }
                deleteConfirmed(deleteLocalMediaLauncher, listOf(Uri.parse(uri)))
                dismiss()
            }
            // Kind 1 needs a MoreMenuDialog and a PlaylistItem, and deletes the playlist by its
            // id.
            1 -> with(first as MoreMenuDialog) {
                val playlist = second as PlaylistItem
                playlistViewModel.deletePlaylist(playlist.id)
                dismiss()
            }
            2 -> {
                (first as ActivityResultLauncher<Array<String>>).launch(second as Array<String>)
                dialog!!.dismiss()
            }
            else -> {
                (first as ActivityResultLauncher<String>).launch(second as String)
                // Reached by every kind other than 0 to 2, including 3 from the launcher
                // constructor, which launches with the storage-write permission string.
                dialog!!.dismiss()
            }
        }
    }

    constructor(kind: Int) : this(kind, Unit, Unit)

    /**
     * Fixes kind 3 so onClick takes the else branch and launches with WRITE_EXTERNAL_STORAGE, so
     * the launcher must accept a single String input.
     */
    constructor(launcher: ActivityResultLauncher<*>) :
            this(3, launcher, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    constructor(classId: Int, first: Any, second: Any) {
        this.classId = classId
        this.first = first
        this.second = second
    }
}
