package com.branobex.app.musicplayer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of "formats" in yt-dlp's --dump-single-json output. "none" in acodec or vcodec marks a
 * missing track; sizes are bytes, bitrates kbit/s.
 */
@Serializable
data class Format(
    @SerialName("format_id") val formatId: String? = null,
    val format: String? = null,
    @SerialName("format_note") val formatNote: String? = null,
    val url: String? = null,
    val acodec: String? = null,
    val vcodec: String? = null,
    @SerialName("audio_ext") val audioExt: String? = null,
    val resolution: String? = null,
    val height: Double? = null,
    val width: Double? = null,
    val abr: Double? = null,
    val tbr: Double? = null,
    @SerialName("filesize") val fileSize: Double? = null,
    @SerialName("filesize_approx") val fileSizeApprox: Double? = null,
) : java.io.Serializable
