// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.LinkHandler.
package org.schabi.newpipe.extractor.linkhandler;

import java.io.Serializable;

/** A link as given, its clean form, and the id it names. */
public class LinkHandler implements Serializable {
    private final String originalUrl;
    private final String url;
    private final String id;

    public LinkHandler(String originalUrl, String url, String id) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
