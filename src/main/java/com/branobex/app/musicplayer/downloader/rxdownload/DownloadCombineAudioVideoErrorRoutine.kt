package com.branobex.app.musicplayer.downloader.rxdownload

/**
 * The throwable goes to error() unchanged, with no cleanup here.
 */
private suspend fun DownloadJob.downloadCombineAudioVideoErrorRoutine(e: Throwable) {
    error(e)
}
