/*
 * Downloads a stream's audio with YoutubeDL as an mp3 with embedded metadata and thumbnail into
 * the app's files directory. It then launches audioYtdlMoveToSdCard on jobScope with that file. A
 * failed execute goes to error and returns, so no move is launched.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.util.FileUtil
import com.branobex.app.youtubedl_android.library.YoutubeDL
import com.branobex.app.youtubedl_android.library.YoutubeDLRequest
import java.io.File
import kotlinx.coroutines.launch

/**
 * Swaps slash, backslash and NUL for underscores so a title stays one file name, so "a/b" becomes
 * "a_b".
 */
private fun audioFileBaseName(title: String): String =
    title.replace('/', '_').replace('\\', '_').replace('\u0000', '_')

internal suspend fun DownloadJob.downloadAudioYtdlRoutine() {
    val request = YoutubeDLRequest(stream.url)
    val baseName = audioFileBaseName(stream.title)
    request.addOption("--no-mtime")
    request.addOption("--no-playlist")

    // Throws here, before any download starts, if audioUrl is null.
    val audioUrl = stream.audioUrl!!
    request.addOption("-x")
    request.addOption("--audio-format", "mp3")
    request.addOption("--embed-metadata")
    request.addOption("--embed-thumbnail")
    request.addOption("-R", "1")
    request.addOption("--cookies", FileUtil.getCookiesFile(appContext).absolutePath)
    request.addOption("-f", audioUrl)
    // A % in the title is doubled so the output template does not read it as a field marker.
    request.addOption("-o", "${appContext.filesDir.absolutePath}/${baseName.replace("%", "%%")}.%(ext)s")

    try {
        YoutubeDL.execute(request, stream.id, downloadAudioYtdlCallback())
    } catch (e: Exception) {
        error(e)
        return
    }

    logD("DownloadJob", "download success, move to sdcard")

    // Built from the unescaped base name, so stream.fileExtension must match the extension
    // YoutubeDL wrote.
    val cacheFile = File(appContext.filesDir, "${baseName}.${stream.fileExtension.removePrefix(".")}")

    jobScope.launch { audioYtdlMoveToSdCard(this@downloadAudioYtdlRoutine, cacheFile) }
}
