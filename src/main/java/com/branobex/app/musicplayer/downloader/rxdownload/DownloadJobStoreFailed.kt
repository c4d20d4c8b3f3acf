/*
 * Sets this download's database row to FAILED by id; updateDownloadFailed runs it on the IO
 * dispatcher.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.model.db.DownloadEntity

internal fun DownloadJob.updateDownloadFailedAction() {
    downloadDao.updateById(
        id = downloadId,
        status = DownloadEntity.DownloadStatus.FAILED
    )
}
