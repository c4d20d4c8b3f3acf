// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.AudioStream.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

import java.util.Locale;

public class AudioStream extends Stream {
    private final int averageBitrate;
    private final String audioTrackId;
    private final String audioTrackName;
    private final Locale audioLocale;
    private final AudioTrackType audioTrackType;

    private AudioStream(Builder b) {
        super(b.id, b.content, b.isUrl, b.mediaFormat, b.deliveryMethod, b.manifestUrl, b.itagItem);
        this.averageBitrate = b.averageBitrate;
        this.audioTrackId = b.audioTrackId;
        this.audioTrackName = b.audioTrackName;
        this.audioLocale = b.audioLocale;
        this.audioTrackType = b.audioTrackType;
    }

    /** In kbit/s; 0 when unknown. */
    public int getAverageBitrate() {
        return averageBitrate;
    }

    /**
     * Gives the average bitrate, unlike the library's AudioStream, which keeps a separate bitrate
     * taken from its itag item.
     */
    public int getBitrate() {
        return averageBitrate;
    }

    public String getAudioTrackId() {
        return audioTrackId;
    }

    public String getAudioTrackName() {
        return audioTrackName;
    }

    public Locale getAudioLocale() {
        return audioLocale;
    }

    public AudioTrackType getAudioTrackType() {
        return audioTrackType;
    }

    public static final class Builder {
        private String id;
        private String content;
        private boolean isUrl;
        private MediaFormat mediaFormat;
        private DeliveryMethod deliveryMethod = DeliveryMethod.PROGRESSIVE_HTTP;
        private String manifestUrl;
        private ItagItem itagItem;
        /**
         * Left unset, this stays 0, unlike the library's builder, which starts from -1 for an
         * unknown bitrate.
         */
        private int averageBitrate;
        private String audioTrackId;
        private String audioTrackName;
        private Locale audioLocale;
        private AudioTrackType audioTrackType;

        public Builder setId(String id) { this.id = id; return this; }
        public Builder setContent(String content, boolean isUrl) { this.content = content; this.isUrl = isUrl; return this; }
        public Builder setMediaFormat(MediaFormat mediaFormat) { this.mediaFormat = mediaFormat; return this; }
        public Builder setDeliveryMethod(DeliveryMethod deliveryMethod) { this.deliveryMethod = deliveryMethod; return this; }
        public Builder setManifestUrl(String manifestUrl) { this.manifestUrl = manifestUrl; return this; }
        public Builder setItagItem(ItagItem itagItem) { this.itagItem = itagItem; return this; }
        public Builder setAverageBitrate(int averageBitrate) { this.averageBitrate = averageBitrate; return this; }
        public Builder setAudioTrackId(String audioTrackId) { this.audioTrackId = audioTrackId; return this; }
        public Builder setAudioTrackName(String audioTrackName) { this.audioTrackName = audioTrackName; return this; }
        public Builder setAudioLocale(Locale audioLocale) { this.audioLocale = audioLocale; return this; }
        public Builder setAudioTrackType(AudioTrackType audioTrackType) { this.audioTrackType = audioTrackType; return this; }

        /** Needs an id and content. */
        public AudioStream build() {
            // The delivery method is not checked, so setting it to null still builds, unlike the
            // library's builder, which throws.
            if (id == null || content == null) throw new IllegalStateException("An audio stream needs an id and content");
            return new AudioStream(this);
        }
    }
}
