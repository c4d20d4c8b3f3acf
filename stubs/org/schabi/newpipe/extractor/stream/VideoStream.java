// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.VideoStream.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

public class VideoStream extends Stream {
    private final String resolution;
    private final boolean isVideoOnly;

    private VideoStream(Builder b) {
        super(b.id, b.content, b.isUrl, b.mediaFormat, b.deliveryMethod, b.manifestUrl, b.itagItem);
        this.resolution = b.resolution;
        this.isVideoOnly = b.isVideoOnly;
    }

    /** e.g. "720p". */
    public String getResolution() {
        return resolution;
    }

    /** True when the stream has no sound of its own. */
    public boolean isVideoOnly() {
        return isVideoOnly;
    }

    public static final class Builder {
        private String id;
        private String content;
        private boolean isUrl;
        private MediaFormat mediaFormat;
        private DeliveryMethod deliveryMethod = DeliveryMethod.PROGRESSIVE_HTTP;
        private String manifestUrl;
        private ItagItem itagItem;
        private String resolution;
        /**
         * This defaults to false, so a builder that never calls setIsVideoOnly gives a stream with
         * sound. The library's builder throws IllegalStateException from build() when it was never
         * set.
         */
        private boolean isVideoOnly;

        public Builder setId(String id) { this.id = id; return this; }
        public Builder setContent(String content, boolean isUrl) { this.content = content; this.isUrl = isUrl; return this; }
        public Builder setMediaFormat(MediaFormat mediaFormat) { this.mediaFormat = mediaFormat; return this; }
        public Builder setDeliveryMethod(DeliveryMethod deliveryMethod) { this.deliveryMethod = deliveryMethod; return this; }
        public Builder setManifestUrl(String manifestUrl) { this.manifestUrl = manifestUrl; return this; }
        public Builder setItagItem(ItagItem itagItem) { this.itagItem = itagItem; return this; }
        public Builder setResolution(String resolution) { this.resolution = resolution; return this; }
        public Builder setIsVideoOnly(boolean isVideoOnly) { this.isVideoOnly = isVideoOnly; return this; }

        /** Needs an id, content and a resolution. */
        public VideoStream build() {
            if (id == null || content == null || resolution == null) {
                throw new IllegalStateException("A video stream needs an id, content and a resolution");
            }
            return new VideoStream(this);
        }
    }
}
