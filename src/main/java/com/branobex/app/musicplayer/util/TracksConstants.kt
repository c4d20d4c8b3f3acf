/*
 * Holds the MediaStore column list and content URI used to query audio files, with both chosen by
 * the running Android API level.
 */
package com.branobex.app.musicplayer.util

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

object TracksConstants {
    @SuppressLint("InlinedApi")
    val PROJECTION =
        arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.SIZE,
            )
            .toMutableList()
            .apply {
                // GENRE is appended only from API 30 (R) on, so the array has nine columns below R
                // and ten from R, and the genre column cannot be assumed to exist on older
                // devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    add(MediaStore.Audio.Media.GENRE)
                }
            }
            .toTypedArray()

    /** Get read uri of audio depending on api version */
    @SuppressLint("InlinedApi") // It's okay if the field is not there older APIs
    val READ_CONTENT_URI: Uri =
        if (SdkUtils.isApiGreaterOrEqualAndroidQ()) {
            // VOLUME_EXTERNAL gives a view across all external volumes on Q and later.
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
}
