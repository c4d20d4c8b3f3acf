package com.branobex.app.musicplayer.model.db

data class TagEntity(
    val url: String?,
    val mediaId: String?,
    val thumbnailUrl: String? = null,
    val thumbnailPath: String? = null,
    val lyrics: String? = null,
    val title: String? = null,
    val artist: String? = null,
    val albumTitle: String? = null,
    val albumArtist: String? = null,
    val genre: String? = null,
    val year: Int? = null,
    val trackNo: Int? = null,
    val discNo: Int? = null,
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it.
     */
    var id = 0
}
