/*
 * Passes a downloaded file to the job's move step, with the music write content URI and the shared
 * Music directory name.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.os.Environment
import com.branobex.app.musicplayer.util.MediaStoreUtils
import java.io.File

internal suspend fun audioMoveToSdCard(job: DownloadJob, downloadFile: File) {
    job.moveFileToSdCard(MediaStoreUtils.getMusicWriteContentUri(), downloadFile , Environment.DIRECTORY_MUSIC)
}
