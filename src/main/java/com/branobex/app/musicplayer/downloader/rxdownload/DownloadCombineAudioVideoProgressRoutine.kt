/*
 * Passes the combine download's byte counts to the job's progress update.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun DownloadJob.downloadCombineAudioVideoProgressRoutine(
    downloadSize: Long,
    totalSize: Long
) {
    updateProgress(downloadSize, totalSize)
}
