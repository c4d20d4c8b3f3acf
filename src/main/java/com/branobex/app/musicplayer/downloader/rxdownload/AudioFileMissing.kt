/*
 * Fails the job with a new Throwable carrying a fixed missing-file message.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun audioFileMissing(job: DownloadJob) {
    job.error(Throwable("download audio onComplete() file not exists"))
}
