/*
 * Reports ytdl progress as a percentage against a fixed total of 100.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

suspend fun DownloadJob.downloadVideoYtdlProgress(progress: Float) {
    // toLong truncates, so a progress of 42.7 is reported as 42 of 100.
    updateProgress(progress.toLong(), 100L)
}
