/*
 * States of the downloader's formats list and, separately, of its cookie.
 */
package com.branobex.app.musicplayer.ui.downloader

import com.branobex.app.musicplayer.model.Format

object Loading : DownloaderState()

data class Content(val data: List<Format>) : DownloaderState()

object HasNewCookie : DownloaderCookieState()

object NoCookie : DownloaderCookieState()
