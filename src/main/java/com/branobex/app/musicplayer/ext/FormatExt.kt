/*
 * Classifies extractor formats by codec and converts them for playback. All three predicates
 * reject a format whose note contains THROTTLED, and toVideoStream reuses isVideoOnly to flag the
 * stream it builds. videoQualityText picks a label from the note, then the resolution, then the
 * dimensions, then the format id.
 */
package com.branobex.app.musicplayer.ext

import com.branobex.app.musicplayer.model.Format
import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.DeliveryMethod
import org.schabi.newpipe.extractor.stream.VideoStream

fun Format.hasValidUrl() = !url.isNullOrBlank()

/**
 * Audio means vcodec is exactly "none" and acodec is anything else; a null acodec also passes.
 */
fun Format.isAudio() =
        acodec != "none" &&
        vcodec == "none" &&
        formatNote?.contains("THROTTLED") != true

fun Format.isVideo() =
        acodec != "none" &&
        vcodec != "none" &&
        formatNote?.contains("THROTTLED") != true

fun Format.isVideoOnly() =
        acodec == "none" &&
        vcodec != "none" &&
        formatNote?.contains("THROTTLED") != true

fun Format.toVideoStream(): VideoStream {
    val url = this.url ?: ""
    return VideoStream.Builder()
        .setId(this.formatId ?: "")
        .setContent(url, url.isNotBlank())
        .setMediaFormat(MediaFormat.getFromSuffix(audioExt))
        .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
        .setManifestUrl(url)
        .setIsVideoOnly(isVideoOnly())
        .setResolution(formatNote ?: "")
        .setItagItem(null)
        .build()
}

/**
 * Example: the note "720p" is returned unchanged; otherwise width 720 and height 1280 give "720p",
 * the smaller side.
 */
fun Format.videoQualityText(): String? {
    val resolutionStart = formatNote?.firstOrNull()?.toString()?.toIntOrNull()
    val resolutionEnd = formatNote?.lastOrNull()?.toString() ?: "null"
    if(resolutionStart != null && resolutionEnd == "p") return formatNote
    // This local shadows the property, so the next line reads this.resolution to get the string.
    val resolution = resolution?.firstOrNull()?.toString()?.toIntOrNull()
    if(resolution != null && this.resolution?.last()?.toString() == "p") return this.resolution
    return if (height != null && width != null) {
        if (height!! > width!!){
            "${width!!.toInt()}p"
        } else {
            "${height!!.toInt()}p"
        }
    } else {
        formatId
    }
}
