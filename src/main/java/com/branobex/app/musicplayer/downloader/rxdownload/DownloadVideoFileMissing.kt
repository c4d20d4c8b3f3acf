/*
 * Fails the job with a fixed message when the downloaded file is absent.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

suspend fun DownloadJob.downloadVideoFileMissing() {
    error(Throwable("download video onComplete() file not exists"))
}
