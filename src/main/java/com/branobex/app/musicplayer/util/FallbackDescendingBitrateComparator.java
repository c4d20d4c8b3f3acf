/*
 * Orders AudioStream objects by average bitrate, highest first, and serves as the fallback sort
 * over all streams in getAudioStreamForVideoOnlyStream. Both operands are cast to AudioStream, and
 * equal bitrates compare as 0.
 */
package com.branobex.app.musicplayer.util;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import org.schabi.newpipe.extractor.stream.AudioStream;

public final class FallbackDescendingBitrateComparator<T> implements Comparator {

    @Override
    public final int compare(final Object t, final Object t2) {
        // The operands are swapped here too, so higher average bitrates sort ahead of lower ones.
        return ComparisonsKt.compareValues(((AudioStream) t2).getAverageBitrate(), ((AudioStream) t).getAverageBitrate());
    }
}
