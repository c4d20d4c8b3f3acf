/*
 * Records a finished download by saving its path on the download row. For audio it also writes a
 * tag row built from the stream's metadata.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.getMediaId
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.db.TagEntity

internal fun DownloadJob.updateProcessSuccessAction(downloadPath: String) {
    // The path is stored for every download type; only AUDIO downloads also get a tag row.
    downloadDao.updateUri(id = downloadId, downloadPath)
    if (stream.downloadType == DownloadEntity.DownloadType.AUDIO) {
        // getMediaId takes the media id from the saved path, so the row update and the tag point
        // at the same location.
        val mediaId = downloadPath.getMediaId()
        // The tag row is keyed by the stream URL, with the media id from the saved path.
        tagDao.insertOrUpdateAfterDownloadSuccess(
            TagEntity(
                url = stream.url,
                mediaId = mediaId,
                thumbnailUrl = stream.thumbnailUrl,
                title = stream.title,
                artist = stream.artist,
                albumTitle = stream.album
            )
        )
    }
}
