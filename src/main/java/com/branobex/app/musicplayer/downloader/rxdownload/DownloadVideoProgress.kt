/*
 * Relays the byte counts from an rxdownload4 Progress to updateProgress.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import zlc.season.rxdownload4.Progress

suspend fun DownloadJob.downloadVideoProgress(progress: Progress) {
    updateProgress(progress.downloadSize, progress.totalSize)
}
