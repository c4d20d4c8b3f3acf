/*
 * Decoded /player answer; player() turns any present playability status other than OK into a
 * failed Result.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

/** The answer of /player: what the video is and where its streams are. */
@Serializable
data class PlayerResponse(
    val playabilityStatus: PlayabilityStatus? = null,
    val videoDetails: VideoDetails? = null,
    val streamingData: StreamingData? = null
) {
    @Serializable
    data class PlayabilityStatus(
        val status: String? = null,
        val reason: String? = null
    )

    /**
     * Length and view count arrive as strings and are not parsed here.
     */
    @Serializable
    data class VideoDetails(
        val videoId: String? = null,
        val title: String? = null,
        val author: String? = null,
        val channelId: String? = null,
        val lengthSeconds: String? = null,
        val viewCount: String? = null,
        val musicVideoType: String? = null,
        val thumbnail: Thumbnails? = null
    )

    /**
     * Both lists share the AdaptiveFormat shape, and either may be missing.
     */
    @Serializable
    data class StreamingData(
        val expiresInSeconds: String? = null,
        val formats: List<AdaptiveFormat>? = null,
        val adaptiveFormats: List<AdaptiveFormat>? = null
    ) {
        /**
         * itag and mimeType have no default, so an entry lacking either makes the whole answer
         * fail to decode; url is optional.
         */
        @Serializable
        data class AdaptiveFormat(
            val itag: Int,
            val url: String? = null,
            val mimeType: String,
            val bitrate: Long? = null,
            val averageBitrate: Long? = null,
            val contentLength: String? = null,
            val audioQuality: String? = null,
            val qualityLabel: String? = null,
            val quality: String? = null,
            val width: Int? = null,
            val height: Int? = null,
            val approxDurationMs: String? = null
        )
    }
}
