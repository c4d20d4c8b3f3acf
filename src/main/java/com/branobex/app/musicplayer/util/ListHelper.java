/*
 * Static helpers that narrow and order NewPipe extractor streams: a generic predicate filter,
 * audio filtering sorted by bitrate with a lookup by track, and video merging sorted by resolution
 * with a default pick. The index functions return positions in the list they are given, so that
 * list must already come from the matching filter or sort. Resolutions are compared by the number
 * at the start of their label, so a label without one counts as 0. Every filter and sort builds a
 * new list and leaves the lists passed in unchanged.
 */
package com.branobex.app.musicplayer.util;

import android.content.Context;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Picks the audio and video streams of an extracted item that the player and the quality lists
 * offer.
 */
public final class ListHelper {
    /** The resolution played when nothing else is asked for. */
    private static final int DEFAULT_RESOLUTION = 720;

    /**
     * Cannot be instantiated, because every member is static.
     */
    private ListHelper() {
    }

    /**
     * Copies the streams that pass predicate and keeps their order. A null list gives an empty,
     * modifiable list rather than null.
     */
    public static <S extends Stream> List<S> getFilteredStreamList(List<S> streams,
                                                                   Predicate<? super S> predicate) {
        final List<S> result = new ArrayList<>();
        if (streams == null) {
            return result;
        }
        for (final S stream : streams) {
            if (predicate.test(stream)) {
                result.add(stream);
            }
        }
        return result;
    }

    /** Progressive audio streams with a known format, the highest average bitrate first. */
    public static List<AudioStream> getFilteredAudioStreams(Context context,
                                                            List<AudioStream> audioStreams) {
        // Streams with another delivery method or with no format are dropped before the sort.
        final List<AudioStream> result = getFilteredStreamList(audioStreams, stream ->
                stream.getDeliveryMethod() == DeliveryMethod.PROGRESSIVE_HTTP
                        && stream.getFormat() != null);
        // Sorting the int bitrate in reverse puts 48, 160 and 128 in the order 160, 128, 48.
        // List.sort is stable, so streams with equal bitrates keep their input order.
        result.sort(Comparator.comparingInt(AudioStream::getAverageBitrate).reversed());
        return result;
    }

    /**
     * The index of the audio stream to play in a list from getFilteredAudioStreams: the first of
     * the chosen audio track, else the first entry, which has the highest bitrate; -1 for an empty
     * list.
     */
    public static int getAudioFormatIndex(Context context, String audioTrack,
                                          List<AudioStream> audioStreams) {
        // A null audioTrack skips the search and falls through to the first entry. Track ids are
        // compared with equals, so a stream whose id is null never matches.
        if (audioTrack != null) {
            for (int i = 0; i < audioStreams.size(); i++) {
                if (audioTrack.equals(audioStreams.get(i).getAudioTrackId())) {
                    return i;
                }
            }
        }
        return audioStreams.isEmpty() ? -1 : 0;
    }

    /**
     * Video streams with sound and video-only streams together, ordered by resolution ("720p" is
     * 720), lowest first when ascendingOrder.
     */
    public static List<VideoStream> getSortedStreamVideosList(Context context,
                                                              List<VideoStream> videoStreams,
                                                              List<VideoStream> videoOnlyStreams,
                                                              boolean ascendingOrder) {
        // Null inputs are skipped, so two null lists give an empty list.
        final List<VideoStream> result = new ArrayList<>();
        if (videoStreams != null) {
            result.addAll(videoStreams);
        }
        if (videoOnlyStreams != null) {
            result.addAll(videoOnlyStreams);
        }
        // The sort is stable, so streams of equal resolution, such as a muxed 720p and a
        // video-only 720p, keep the order of the two addAll calls: streams with sound first in
        // ascending order, but last once reversed.
        final Comparator<VideoStream> byResolution =
                Comparator.comparingInt(stream -> resolutionOf(stream));
        result.sort(ascendingOrder ? byResolution : byResolution.reversed());
        return result;
    }

    /** The highest resolution up to 720p, else the lowest one; -1 for an empty list. */
    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        // One pass keeps two indexes: best, the highest resolution not above DEFAULT_RESOLUTION,
        // and lowest, the smallest overall. Both comparisons are strict, so on a tie the earlier
        // index stays.
        int best = -1;
        int lowest = -1;
        for (int i = 0; i < videoStreams.size(); i++) {
            final int resolution = resolutionOf(videoStreams.get(i));
            // For example, 1080, 480, 720 and 360 give best 2 (720). The list 1440, 1080 has no
            // best, so the result is lowest, 1 (1080). A label that parses to 0 is under the cap,
            // so it can become best when nothing else is.
            if (resolution <= DEFAULT_RESOLUTION
                    && (best == -1 || resolution > resolutionOf(videoStreams.get(best)))) {
                best = i;
            }
            if (lowest == -1 || resolution < resolutionOf(videoStreams.get(lowest))) {
                lowest = i;
            }
        }
        return best != -1 ? best : lowest;
    }

    /** The leading number of a resolution such as "1080p60", or 0 when there is none. */
    private static int resolutionOf(VideoStream stream) {
        final String resolution = stream.getResolution();
        int value = 0;
        if (resolution != null) {
            // The loop stops at the first non-digit: "480p" builds 4, 48 and then 480, while
            // "p720" gives 0. A digit run beyond int range wraps around without any error.
            for (int i = 0; i < resolution.length() && Character.isDigit(resolution.charAt(i)); i++) {
                value = value * 10 + (resolution.charAt(i) - '0');
            }
        }
        return value;
    }
}
