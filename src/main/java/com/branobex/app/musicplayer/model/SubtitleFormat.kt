package com.branobex.app.musicplayer.model

import kotlinx.serialization.Serializable

/** Subtitle format object. */
@Serializable
data class SubtitleFormat(
    val ext: String,
    val url: String,
    val name: String? = null,
    val protocol: String? = null,
)
