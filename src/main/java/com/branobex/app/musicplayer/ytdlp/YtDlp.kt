package com.branobex.app.musicplayer.ytdlp

import com.blankj.utilcode.util.Utils
import com.branobex.app.youtubedl_android.ffmpeg.FFmpeg
import com.branobex.app.youtubedl_android.library.YoutubeDL
import java.io.File
import java.util.Collections

object YtDlp {

    @JvmField
    val callbacks = Collections.synchronizedCollection(mutableListOf<((Float, Long, String) -> Unit)?>())

    /**
     * One-time setup of the bundled python / yt-dlp runtime, then FFmpeg. The lock together with
     * the initialized check makes concurrent callers run the setup once.
     */
    fun initialize() {
        val applicationContext = Utils.getApp().applicationContext
        synchronized(YoutubeDL) {
            if (!YoutubeDL.initialized) {
                // noBackupFilesDir keeps the unpacked runtime out of device backups.
                val baseDir = File(applicationContext.noBackupFilesDir, "youtubedl-android")
                if (!baseDir.exists()) baseDir.mkdir()
                val packagesDir = File(baseDir, "packages")
                // The python and ffmpeg binaries come from nativeLibraryDir, not from the packages tree
                // (a host without native libraries, like Robolectric, names none).
                YoutubeDL.binDir = applicationContext.applicationInfo.nativeLibraryDir?.let { File(it) }
                YoutubeDL.pythonPath = File(YoutubeDL.binDir, "libpython.so")
                YoutubeDL.ffmpegPath = File(YoutubeDL.binDir, "libffmpeg.so")
                val pythonDir = File(packagesDir, "python")
                val ffmpegDir = File(packagesDir, "ffmpeg")
                val aria2cDir = File(packagesDir, "aria2c")
                val ytdlpDir = File(baseDir, "yt-dlp")
                YoutubeDL.ytdlpPath = File(ytdlpDir, "yt-dlp")
                YoutubeDL.ENV_LD_LIBRARY_PATH = pythonDir.absolutePath + "/usr/lib:" +
                    ffmpegDir.absolutePath + "/usr/lib:" + aria2cDir.absolutePath + "/usr/lib"
                YoutubeDL.ENV_SSL_CERT_FILE = pythonDir.absolutePath + "/usr/etc/tls/cert.pem"
                YoutubeDL.ENV_PYTHONHOME = pythonDir.absolutePath + "/usr"
                YoutubeDL.initPython(applicationContext, pythonDir)
                YoutubeDL.init_ytdlp(applicationContext, ytdlpDir)
                // Set only after both init calls return, so if either throws the flag stays false
                // and the next call repeats the setup.
                YoutubeDL.initialized = true
            }
        }
        // Runs on every call, whether or not the setup above was already done.
        FFmpeg.init(applicationContext)
    }
}
