/*
 * Closed set of extractor stream choices: audio only, video only, or video with audio, each with
 * an optional Long size that defaults to null.
 */
package com.branobex.app.musicplayer.model

import org.schabi.newpipe.extractor.stream.AudioStream
import org.schabi.newpipe.extractor.stream.VideoStream

sealed class StreamSizeWrapper {
    data class Audio(val audioStream: AudioStream, val size: Long? = null) : StreamSizeWrapper()

    data class Video(val videoStream: VideoStream, val size: Long? = null) : StreamSizeWrapper()

    /**
     * Keeps a separate optional size for the video and audio streams.
     */
    data class VideoCombineAudio(
        val videoStream: VideoStream,
        val audioStream: AudioStream,
        val videoSize: Long? = null,
        val audioSize: Long? = null
    ) : StreamSizeWrapper()
}
