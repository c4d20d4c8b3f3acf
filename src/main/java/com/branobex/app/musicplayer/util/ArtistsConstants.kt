/*
 * The artist columns and collection URI used for MediaStore artist queries, which return each
 * artist with track and album counts.
 */
package com.branobex.app.musicplayer.util

import android.net.Uri
import android.provider.MediaStore

object ArtistsConstants {
    val PROJECTION = arrayOf(
        MediaStore.Audio.Artists._ID,
        MediaStore.Audio.Artists.ARTIST,
        MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
        MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
    )

    val CONTENT_URI: Uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI
}
