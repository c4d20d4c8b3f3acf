/*
 * Finds the removable SD card media directory and reports the total capacity of that card and of
 * primary shared storage. Each capacity is computed from StatFs as block size times block count.
 */
package com.branobex.app.musicplayer.util

import android.os.Environment
import android.os.StatFs
import com.branobex.app.musicplayer.TubeApp
import java.io.File

object StorageUtils {
    @JvmStatic
    val sdcardStorageDir: File?
        get() = TubeApp.instance.applicationContext.getExternalMediaDirs().let {
            // Index 1 of the external media dirs is taken as the secondary volume, and it counts
            // only when present, removable and mounted.
            if (it.size >= 2 && it[1] != null && Environment.isExternalStorageRemovable(it[1]) && (Environment.getExternalStorageState(
                    it[1]
                ) == Environment.MEDIA_MOUNTED)
            ) {
                it[1]
            } else {
                null
            }
        }

    fun sdcardStorageSize(): Long {
        val stat = StatFs((sdcardStorageDir ?: return 0L).path)
        return stat.blockSizeLong * stat.blockCountLong
    }

    fun externalEmulatedSize(): Long {
        val path = Environment.getExternalStorageDirectory() ?: return 0L
        val stat = StatFs(path.path)
        return stat.blockCountLong * stat.blockSizeLong
    }
}
