/*
 * The album columns and collection URI used for MediaStore album queries, which return each album
 * with its song count.
 */
package com.branobex.app.musicplayer.util

import android.net.Uri
import android.provider.MediaStore

object AlbumsConstants {
    val PROJECTION = arrayOf(
        MediaStore.Audio.Albums._ID,
        MediaStore.Audio.Albums.ALBUM,
        MediaStore.Audio.Albums.ARTIST,
        MediaStore.Audio.Albums.NUMBER_OF_SONGS,
    )

    val CONTENT_URI: Uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
}
