/*
 * Writes a download's running byte counts to its database row.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.model.db.DownloadEntity

/**
 * totalSize goes into max and downloadSize into progress, on the row keyed by downloadId.
 */
internal fun DownloadJob.updateProgressAction(totalSize: Long, downloadSize: Long) {
    // Each progress report writes both sizes and sets PROCESSING again.
    downloadDao.updateById(
        id = downloadId,
        max = totalSize,
        progress = downloadSize,
        status = DownloadEntity.DownloadStatus.PROCESSING
    )
}
