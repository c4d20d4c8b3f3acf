/*
 * Serializable pair of nullable strings passed between downloader screens in navigation Bundles.
 */
package com.branobex.app.musicplayer.ui.downloader

import java.io.Serializable

data class DownloaderArgument(
	val url: String?,
	private val link: String?,
) : Serializable
