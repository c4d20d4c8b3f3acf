/*
 * Picks the MediaStore collection URIs that downloads are inserted into, on the SD card volume
 * when the stored preference is on and one is mounted. Below Android 10 no volume names are read
 * here, so hasSdCard is false and both getters return the external collection.
 */
package com.branobex.app.musicplayer.util

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils

/** The MediaStore collections downloads are written into. */
object MediaStoreUtils {
    /** True when a storage volume besides the primary one (an SD card) is mounted. */
    @JvmStatic
    fun hasSdCard(): Boolean = sdCardVolume() != null

    private fun sdCardVolume(): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The first listed volume that is not the primary one is taken, so with several
            // removable volumes the order MediaStore returns decides which one.
            MediaStore.getExternalVolumeNames(Utils.getApp())
                .firstOrNull { it != MediaStore.VOLUME_EXTERNAL_PRIMARY }
        } else {
            null
        }

    /** The SD card's volume when the user chose it and one is mounted, else the primary one. */
    private fun writeVolume(): String =
        (if (PreferenceUtil.getBoolean()) sdCardVolume() else null) ?: MediaStore.VOLUME_EXTERNAL_PRIMARY

    /**
     * The URI is built from writeVolume each time it is asked for, so once a card is removed, new
     * writes move to the primary volume even while the preference stays on.
     */
    @JvmStatic
    fun getMusicWriteContentUri(): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Audio.Media.getContentUri(writeVolume())
        else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    @JvmStatic
    fun getVideoWriteContentUri(): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(writeVolume())
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}
