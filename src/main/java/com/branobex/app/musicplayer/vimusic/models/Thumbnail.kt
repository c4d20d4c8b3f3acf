/*
 * Decoded picture entries, and the wrappers that headers, rows and cards nest them in.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

@Serializable
data class Thumbnail(
    val url: String,
    val width: Int? = null,
    val height: Int? = null
) {
    /**
     * The address of this picture scaled to a square of the given pixels, for the picture hosts
     * that take the size in the address (`=w…-h…` or `=s…`); other addresses are kept.
     */
    fun size(size: Int): String = when {
        // =w is tested first, and everything from its first occurrence is cut. For example, a url
        // ending =w60-h60-l90 at size 544 becomes =w544-h544, so any suffix after the size is
        // lost.
        url.contains("=w") -> "${url.substringBefore("=w")}=w$size-h$size"
        // The same cut applies to =s, so =s120 at size 544 becomes =s544.
        url.contains("=s") -> "${url.substringBefore("=s")}=s$size"
        else -> url
    }
}

@Serializable
data class Thumbnails(
    val thumbnails: List<Thumbnail>? = null
)

/**
 * albumPage prefers croppedSquareThumbnailRenderer, while the list-row converters read only
 * musicThumbnailRenderer.
 */
@Serializable
data class ThumbnailRenderer(
    val musicThumbnailRenderer: MusicThumbnailRenderer? = null,
    val croppedSquareThumbnailRenderer: MusicThumbnailRenderer? = null
) {
    @Serializable
    data class MusicThumbnailRenderer(
        val thumbnail: Thumbnails? = null
    )
}
