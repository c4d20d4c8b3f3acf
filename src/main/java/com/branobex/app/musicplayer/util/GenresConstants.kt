/*
 * The genre id and name columns and the collection URI used for MediaStore genre queries.
 */
package com.branobex.app.musicplayer.util

import android.net.Uri
import android.provider.MediaStore

object GenresConstants {
    val PROJECTION = arrayOf(
        MediaStore.Audio.Genres._ID,
        MediaStore.Audio.Genres.NAME,
    )

    val CONTENT_URI: Uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI
}
