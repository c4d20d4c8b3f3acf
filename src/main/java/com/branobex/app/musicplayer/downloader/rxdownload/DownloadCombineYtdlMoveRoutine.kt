/*
 * Moves a finished combined download into the movies collection through the video write content
 * URI.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.os.Environment
import com.branobex.app.musicplayer.util.MediaStoreUtils
import java.io.File

internal suspend fun DownloadJob.downloadCombineYtdlMoveRoutine(downloadFile: File) {
    moveFileToSdCard(
        MediaStoreUtils.getVideoWriteContentUri(),
        downloadFile,
        Environment.DIRECTORY_MOVIES
    )
}
