/*
 * A lookup from MediaFormat ordinal to a small case number, read by
 * getAudioStreamForVideoOnlyStream: 1 for MPEG_4, 2 for WEBM and 0 for every other format.
 */
package com.branobex.app.musicplayer.util;

import org.schabi.newpipe.extractor.MediaFormat;

public abstract class VideoFormatSwitchMapping {
    /**
     * Maps MediaFormat ordinals to switch case numbers; entries left at 0 take the default branch.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MediaFormat.values().length];
        // Each write is guarded by NoSuchFieldError, so a MediaFormat without that constant leaves
        // the case number at 0 instead of failing class loading.
        try {
            mapping[MediaFormat.MPEG_4.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MediaFormat.WEBM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
