/*
 * Picks the audio stream to pair with a video-only stream by container. VideoFormatSwitchMapping
 * turns the video's format into a case number, and the matching audio streams are sorted by
 * MatchingFormatDescendingBitrateComparator. When nothing matches, all streams are sorted the same
 * way with FallbackDescendingBitrateComparator.
 */
package com.branobex.app.musicplayer.util

import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.AudioStream
import org.schabi.newpipe.extractor.stream.VideoStream

/**
 * The audio stream to play beside a video-only stream: the highest average bitrate among the
 * streams of the container that matches the video (M4A for MPEG-4, WebM audio for WebM), else
 * among all. The switch table and the comparators are this function's compiled pieces.
 */
fun getAudioStreamForVideoOnlyStream(videoStream: VideoStream, audioStreams: List<AudioStream>): AudioStream? {
    // A video stream without a format returns null at once, even when audio streams exist.
    val format = videoStream.format ?: return null
    val matching = when (VideoFormatSwitchMapping.`$EnumSwitchMapping$0`[format.ordinal]) {
        1 -> audioStreams.filter { it.format == MediaFormat.M4A }
        // The WebM case compares file suffixes, so any audio format with the same suffix as the
        // video counts as a match.
        2 -> audioStreams.filter { it.format?.suffix == format.suffix }
        else -> emptyList()
    }
    // When both the matching list and audioStreams are empty, the result is null.
    return matching.sortedWith(MatchingFormatDescendingBitrateComparator<AudioStream>())
        .firstOrNull()
        ?: audioStreams.sortedWith(FallbackDescendingBitrateComparator<AudioStream>())
            .firstOrNull()
}
