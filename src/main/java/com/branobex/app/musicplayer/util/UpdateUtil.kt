/*
 * Runs the YoutubeDL library's self-update on the IO dispatcher and records its progress in
 * currentStatus, which stays null until the first update. The callback receives true on success,
 * or false when anything is thrown, in which case the error is also passed to AppCrashlytics.
 */
package com.branobex.app.musicplayer.util

import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.youtubedl_android.library.YoutubeDL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UpdateUtil {
    enum class YtDlpStatus {
        UPDATING, ERROR, DONE
    }
    var currentStatus: YtDlpStatus? = null


    suspend fun updateYtDlp(callback: (Boolean) -> Unit) {
        // A call made while an update is still UPDATING returns at once and never invokes the
        // callback.
        if(currentStatus == YtDlpStatus.UPDATING) {
            return
        }
        currentStatus = YtDlpStatus.UPDATING

        withContext(Dispatchers.IO) {
            try {
                YoutubeDL.updateYoutubeDL(TubeApp.instance)
                currentStatus = YtDlpStatus.DONE
                callback(true)
                "ytdlp".logD("update ytdlp done")
            } catch (e: Throwable) {
                callback(false)
                currentStatus = YtDlpStatus.ERROR
                AppCrashlytics.logException(e)
            }
        }
    }
}
