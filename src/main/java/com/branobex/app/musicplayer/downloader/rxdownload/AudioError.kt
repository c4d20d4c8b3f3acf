/*
 * Forwards a download failure unchanged to the job's error method.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun audioError(job: DownloadJob, e: Throwable) {
    job.error(e)
}
