/*
 * Orders AudioStream objects by average bitrate, highest first, for the matching-container list in
 * getAudioStreamForVideoOnlyStream. It accepts Object and casts both arguments, so it only works
 * on lists of AudioStream.
 */
package com.branobex.app.musicplayer.util;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import org.schabi.newpipe.extractor.stream.AudioStream;

public final class MatchingFormatDescendingBitrateComparator<T> implements Comparator {

    @Override
    public final int compare(final Object t, final Object t2) {
        // The arguments are swapped, which reverses the order so the highest average bitrate comes
        // first.
        return ComparisonsKt.compareValues(((AudioStream) t2).getAverageBitrate(), ((AudioStream) t).getAverageBitrate());
    }
}
