/*
 * Passes a combine failure to the job's error handling.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun DownloadJob.downloadCombineAudioVideoErrorRoutine(e: Throwable) {
    error(e)
}
