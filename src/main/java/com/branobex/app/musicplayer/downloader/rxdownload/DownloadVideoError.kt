/*
 * Hands the throwable unchanged to error for this download job.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

suspend fun DownloadJob.downloadVideoError(e: Throwable) {
    error(e)
}
