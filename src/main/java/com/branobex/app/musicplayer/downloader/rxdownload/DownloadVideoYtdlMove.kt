/*
 * Moves the ytdl output into Movies through the MediaStore video URI; the body is the same as
 * downloadVideoMove.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.os.Environment
import com.branobex.app.musicplayer.util.MediaStoreUtils
import java.io.File

suspend fun DownloadJob.downloadVideoYtdlMove(downloadFile: File) {
    moveFileToSdCard(
        MediaStoreUtils.getVideoWriteContentUri(),
        downloadFile,
        Environment.DIRECTORY_MOVIES
    )
}
