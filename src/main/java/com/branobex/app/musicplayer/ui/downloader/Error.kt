/*
 * Error state of the downloader screen with three preset messages, each in white text with the
 * login option shown.
 */
package com.branobex.app.musicplayer.ui.downloader

import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R

data class Error(val message: String, val textColor: Int, val showLogin: Boolean) :
    DownloaderState() {
    /**
     * The strings resolve once, at the companion's first use, so later locale changes do not
     * update them.
     */
    companion object {
        val errorGuest = Error(
            StringUtils.getString(R.string.msg_login),
            R.color.white,
            true
        )

        val errorCommon = Error(
            StringUtils.getString(R.string.error_get_link_common),
            R.color.white,
            true
        )

        val errorNoVideo = Error(
            StringUtils.getString(R.string.msg_no_video),
            R.color.white,
            true
        )
    }
}
