// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.SubtitlesStream: one caption track.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/** A caption track in WebVTT, at its URL, in one language. */
public class SubtitlesStream extends Stream {
    private final String languageTag;

    public SubtitlesStream(String url, String languageTag) {
        // Always WebVTT here; the library's SubtitlesStream gets its format from a builder.
        super(languageTag + ".vtt", url, true, MediaFormat.VTT, DeliveryMethod.PROGRESSIVE_HTTP, null, null);
        this.languageTag = languageTag;
    }

    /** e.g. "en". */
    public String getLanguageTag() {
        return languageTag;
    }
}
