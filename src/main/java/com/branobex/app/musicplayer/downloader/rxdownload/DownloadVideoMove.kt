/*
 * Publishes a finished video through moveFileToSdCard, using the MediaStore video write URI and
 * the shared Movies directory.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.os.Environment
import com.branobex.app.musicplayer.util.MediaStoreUtils
import java.io.File

suspend fun DownloadJob.downloadVideoMove(downloadFile: File) {
    moveFileToSdCard(
        MediaStoreUtils.getVideoWriteContentUri(),
        downloadFile,
        Environment.DIRECTORY_MOVIES
    )
}
