/*
 * Converts one Innertube adaptive format into a NewPipe VideoStream; StreamInfoFromApi uses it for
 * both video-only and muxed formats. The JvmName fixes the Java class name that holds this
 * top-level function.
 */
@file:JvmName("StreamInfoFromApiKt")

package com.branobex.app.musicplayer.extractor

import com.branobex.app.musicplayer.vimusic.models.PlayerResponse

import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.services.youtube.ItagItem
import org.schabi.newpipe.extractor.stream.DeliveryMethod
import org.schabi.newpipe.extractor.stream.VideoStream

fun PlayerResponse.StreamingData.AdaptiveFormat.toVideoStream(): VideoStream {
    return VideoStream.Builder()
        .setId(itag.toString())
        .setContent(url ?: "", true)
        .setMediaFormat(
            MediaFormat.values().find { it.mimeType == mimeType.split(";")[0] }
        )
        .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
        .setIsVideoOnly(audioQuality.isNullOrBlank())
        .setResolution(qualityLabel ?: quality ?: "")
        .setItagItem(ItagItem.getItag(itag))
        .build()
}
