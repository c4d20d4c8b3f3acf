/*
 * Holds the MediaStore column list and content URI used to query video files, chosen by the
 * running Android API level. It mirrors the audio constants, except that it has no DATA column.
 */
package com.branobex.app.musicplayer.util

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

object VideoConstants {
    @SuppressLint("InlinedApi")
    val PROJECTION =
        arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.SIZE
            )
            .toMutableList()
            .apply {
                // GENRE joins the eight base columns only from API 30 (R), giving nine columns
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    add(MediaStore.Video.Media.GENRE)
                }
            }
            .toTypedArray()

    /** Get read uri of video depending on api version */
    @SuppressLint("InlinedApi") // It's okay if the field is not there older APIs
    val READ_CONTENT_URI: Uri =
        if (SdkUtils.isApiGreaterOrEqualAndroidQ()) {
            // On Q and later the URI is built for VOLUME_EXTERNAL, which spans every external
            // volume.
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
}
