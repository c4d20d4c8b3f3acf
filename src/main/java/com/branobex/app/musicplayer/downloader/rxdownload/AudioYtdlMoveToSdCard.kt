/*
 * Does the same as audioMoveToSdCard: passes the file to the job with the music write URI and the
 * Music directory.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.os.Environment
import com.branobex.app.musicplayer.util.MediaStoreUtils
import java.io.File

internal suspend fun audioYtdlMoveToSdCard(job: DownloadJob, downloadFile: File) {
    job.moveFileToSdCard(MediaStoreUtils.getMusicWriteContentUri(), downloadFile , Environment.DIRECTORY_MUSIC)
}
