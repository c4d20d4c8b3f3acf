package com.branobex.app.musicplayer.ui.more

import android.content.DialogInterface
import android.webkit.CookieManager
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R

/**
 * Any kind other than 6 only dismisses the dialog.
 */
class MoreMenuDialogClickListener(private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Clears the WebView cookies before closing the dialog
            6 -> {
                // Removal runs asynchronously; with a null callback the toast does not wait for it
                // to finish.
                CookieManager.getInstance().removeAllCookies(null)
                ToastUtils.showShort(R.string.done)
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}
