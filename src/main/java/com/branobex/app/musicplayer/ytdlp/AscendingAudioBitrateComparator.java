/*
 * Sorts NewPipe audio streams by average bitrate, lowest first. Both arguments are cast to
 * AudioStream, so any other element throws ClassCastException.
 */
package com.branobex.app.musicplayer.ytdlp;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import org.schabi.newpipe.extractor.stream.AudioStream;

public final class AscendingAudioBitrateComparator<T> implements Comparator {

    /**
     * Bitrates 128 against 160 give a negative result, so the 128 stream sorts first, and equal
     * bitrates give 0.
     */
    @Override
    public final int compare(final Object t, final Object t2) {
        // Ascending order puts the lowest average bitrate first, the opposite of the descending
        // comparators.
        return ComparisonsKt.compareValues(((AudioStream) t).getAverageBitrate(), ((AudioStream) t2).getAverageBitrate());
    }
}
