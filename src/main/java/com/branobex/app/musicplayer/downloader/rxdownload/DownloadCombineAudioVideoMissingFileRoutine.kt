/*
 * Reports a missing downloaded video file as a job error.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun DownloadJob.downloadCombineAudioVideoMissingFileRoutine() {
    error(Throwable("download video onComplete() file not exists"))
}
