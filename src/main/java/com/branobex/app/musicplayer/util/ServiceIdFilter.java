/*
 * A stream predicate that fits ListHelper.getFilteredStreamList and compares the item's service id
 * with the id given for YouTube. Both ids are fixed in the constructor.
 */
package com.branobex.app.musicplayer.util;

import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.Stream;

import java.util.function.Predicate;

/**
 * Keeps the streams the player can open for the item's service: for YouTube only progressive
 * HTTP streams, for other services every stream.
 */
public class ServiceIdFilter implements Predicate<Stream> {
    private final int serviceId;
    private final int youtubeId;

    public ServiceIdFilter(int serviceId, int youtubeId) {
        this.serviceId = serviceId;
        this.youtubeId = youtubeId;
    }

    @Override
    public boolean test(Stream stream) {
        // For example, serviceId 0 with youtubeId 0 keeps only PROGRESSIVE_HTTP streams, while
        // serviceId 1 with youtubeId 0 keeps every stream.
        return serviceId != youtubeId || stream.getDeliveryMethod() == DeliveryMethod.PROGRESSIVE_HTTP;
    }
}
