/*
 * Ends the job as failed: notification, FAILED status, isRunning cleared.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun DownloadJob.startAction2() {
    updateDownloadFailed()
}
