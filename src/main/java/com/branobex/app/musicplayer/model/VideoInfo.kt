package com.branobex.app.musicplayer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The video of yt-dlp's --dump-single-json output; duration is in seconds. */
@Serializable
data class VideoInfo(
    val id: String = "",
    val title: String = "",
    @SerialName("webpage_url") val webpageUrl: String = "",
    @SerialName("original_url") val originalUrl: String? = null,
    val thumbnail: String? = null,
    val duration: Double? = null,
    @SerialName("duration_string") val durationString: String? = null,
    val uploader: String? = null,
    @SerialName("view_count") val viewCount: Long? = null,
    val formats: List<Format>? = null,
) : java.io.Serializable
