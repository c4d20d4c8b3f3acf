/*
 * Copies the library Progress sizes into the job's downloaded and total size update.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import zlc.season.rxdownload4.Progress

internal suspend fun audioProgress(job: DownloadJob, progress: Progress) {
    job.updateProgress(progress.downloadSize, progress.totalSize)
}
