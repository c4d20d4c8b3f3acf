/*
 * Builds a NewPipe StreamInfo for a track by calling Innertube's player endpoint directly, and
 * returns null when that call gives no result or a failed one. The response's title and thumbnails
 * fill the descriptive fields. Its adaptive and muxed format lists are filtered by MIME prefix and
 * by whether ItagItem supports the itag, then turned into audio, video-only and combined stream
 * lists, with video conversion done by the toVideoStream extension.
 */
package com.branobex.app.musicplayer.extractor

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.bodies.PlayerBody
import com.branobex.app.musicplayer.vimusic.requests.player

import org.schabi.newpipe.extractor.Image
import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.services.youtube.ItagItem
import org.schabi.newpipe.extractor.stream.AudioStream
import org.schabi.newpipe.extractor.stream.DeliveryMethod
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamType

object StreamInfoFromApi {
    suspend fun getInfo(trackId: String, url: String?): StreamInfo? {
        val playerResponseResult = Innertube.player(PlayerBody(trackId))
        // A null result and a failed Result both end in null.
        val playerResponse = playerResponseResult?.getOrNull() ?: return null

        // Audio-track videos (ATV) get no video streams
        val isVideo = playerResponse.videoDetails?.musicVideoType == "MUSIC_VIDEO_TYPE_ATV"
        // The same url serves as both URL and original URL, a missing title becomes an empty
        // string and the age limit is 0.
        val streamInfo = StreamInfo(
            ServiceList.YouTube.serviceId,
            url,
            url,
            StreamType.VIDEO_STREAM,
            trackId,
            playerResponse.videoDetails?.title ?: "",
            0
        )
        streamInfo.thumbnails =
            playerResponse.videoDetails?.thumbnail?.thumbnails?.map { thumbnail ->
                Image(
                    thumbnail.url,
                    thumbnail.width ?: 0,
                    thumbnail.height ?: 0,
                    Image.ResolutionLevel.UNKNOWN
                )
            } ?: emptyList()

        // Keeping only itags that ItagItem supports lets the getItag lookups below find an entry
        // for every format.
        streamInfo.audioStreams = playerResponse.streamingData?.adaptiveFormats?.filter {
            it.mimeType.startsWith("audio")
        }?.filter {
            ItagItem.isSupported(it.itag)
        }?.map {
            AudioStream.Builder()
                .setId(it.itag.toString())
                .setContent(it.url ?: "", true)
                .setMediaFormat(
                    MediaFormat.values().find { mediaFormat ->
                        mediaFormat.mimeType == it.mimeType.split(";")[0]
                    }
                )
                .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                .setAverageBitrate(ItagItem.getItag(it.itag).avgBitrate)
                .setItagItem(ItagItem.getItag(it.itag))
                .build()
        } ?: emptyList()

        // Both video lists are empty when isVideo is true.
        streamInfo.videoOnlyStreams = if (isVideo) emptyList()
        else playerResponse.streamingData?.adaptiveFormats?.filter {
            it.mimeType.startsWith("video")
        }?.filter {
            ItagItem.isSupported(it.itag)
        }?.map {
            it.toVideoStream()
        } ?: emptyList()

        streamInfo.videoStreams = if (isVideo) emptyList()
        else playerResponse.streamingData?.formats?.filter {
            ItagItem.isSupported(it.itag)
        }?.map {
            it.toVideoStream()
        } ?: emptyList()

        return streamInfo
    }
}
