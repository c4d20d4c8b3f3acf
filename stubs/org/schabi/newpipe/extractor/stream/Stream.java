// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.Stream: one playable stream of an item.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

import java.io.Serializable;

public abstract class Stream implements Serializable {
    private final String id;
    private final String content;
    private final boolean isUrl;
    private final MediaFormat mediaFormat;
    private final DeliveryMethod deliveryMethod;
    private final String manifestUrl;
    private final ItagItem itagItem;

    protected Stream(String id, String content, boolean isUrl, MediaFormat mediaFormat,
                     DeliveryMethod deliveryMethod, String manifestUrl, ItagItem itagItem) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.mediaFormat = mediaFormat;
        this.deliveryMethod = deliveryMethod;
        this.manifestUrl = manifestUrl;
        this.itagItem = itagItem;
    }

    public String getId() {
        return id;
    }

    /** The stream's URL when isUrl(), else the stream's manifest or data itself. */
    public String getContent() {
        return content;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public MediaFormat getFormat() {
        return mediaFormat;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }

    public ItagItem getItagItem() {
        return itagItem;
    }
}
