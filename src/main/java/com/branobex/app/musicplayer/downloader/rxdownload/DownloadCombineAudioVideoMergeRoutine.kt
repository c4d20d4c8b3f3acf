/*
 * Merges a separately downloaded video file and audio file into one mkv with ffmpeg and moves it
 * to the movies collection. The finally block deletes the mkv in filesDir whether the merge and
 * move succeed or fail.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.os.Environment
import com.branobex.app.musicplayer.util.MediaStoreUtils
import com.branobex.app.youtubedl_android.library.YoutubeDL
import java.io.File

internal suspend fun DownloadJob.downloadCombineAudioVideoMergeRoutine(
    videoFile: File,
    audioFile: File
) {
    var outFile: File? = null
    try {
        try {
            // Named by downloadId, so each job writes its own file in filesDir.
            outFile = File(appContext.filesDir, "${downloadId}.mkv")
            val cmd = ArrayList<String>()
            val quality = stream.quality
            // For 2160p and 1440p, ffmpeg maps all streams of the first input plus only the audio
            // of the second. It copies the video and leaves the audio to the default encoder, with
            // -strict -2 allowing experimental codecs. Other qualities copy both streams.
            if (quality == "2160p" || quality == "1440p") {
                cmd.add("-i")
                cmd.add(videoFile.absolutePath)
                cmd.add("-i")
                cmd.add(audioFile.absolutePath)
                cmd.add("-map")
                cmd.add("0")
                cmd.add("-map")
                cmd.add("1:a")
                cmd.add("-c:v")
                cmd.add("copy")
                cmd.add("-strict")
                cmd.add("-2")
                cmd.add(outFile.absolutePath)
            } else {
                cmd.add("-i")
                cmd.add(videoFile.absolutePath)
                cmd.add("-i")
                cmd.add(audioFile.absolutePath)
                cmd.add("-c:v")
                cmd.add("copy")
                cmd.add("-c:a")
                cmd.add("copy")
                cmd.add(outFile.absolutePath)
            }
            YoutubeDL.executeFfmpegCommand(cmd)
            moveFileToSdCard(
                MediaStoreUtils.getVideoWriteContentUri(),
                outFile,
                Environment.DIRECTORY_MOVIES
            )
        } catch (e: Exception) {
            // Failures from ffmpeg or the move go to error and are not rethrown.
            error(e)
        }
    } finally {
        outFile?.delete()
    }
}
