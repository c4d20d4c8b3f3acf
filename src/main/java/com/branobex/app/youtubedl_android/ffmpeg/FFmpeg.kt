/*
 * Sets YoutubeDL.ffmpegPath from a system property, or else unpacks the bundled ffmpeg package, at
 * most once per process. The package is read from YoutubeDL.binDir as it stands at the call, and
 * its unpacked size is tracked under "ffmpegLibVersion".
 */
package com.branobex.app.youtubedl_android.ffmpeg

import android.content.Context
import com.branobex.app.youtubedl_android.library.YoutubeDL
import java.io.File

/** Makes ffmpeg ready for yt-dlp and for [YoutubeDL.executeFfmpegCommand]. */
object FFmpeg {
    private var initialized = false

    /**
     * Uses the ffmpeg the setting [YoutubeDL.FFMPEG_PROPERTY] names; otherwise unpacks the ffmpeg
     * package (libffmpeg.zip.so) whose libraries libffmpeg.so loads.
     */
    @Synchronized
    fun init(appContext: Context) {
        // Later calls return at once, and @Synchronized keeps two first calls from unpacking at
        // the same time.
        if (initialized) return
        val property = System.getProperty(YoutubeDL.FFMPEG_PROPERTY)
        if (property != null) {
            YoutubeDL.ffmpegPath = File(property)
        } else {
            val packagesDir = File(File(appContext.noBackupFilesDir, "youtubedl-android"), "packages")
            YoutubeDL.unpack(appContext, File(YoutubeDL.binDir, "libffmpeg.zip.so"), File(packagesDir, "ffmpeg"), "ffmpegLibVersion")
        }
        initialized = true
    }
}
