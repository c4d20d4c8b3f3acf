// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.Page.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

/** Where the next page of a list is: the address to ask, and the service's continuation token. */
public class Page implements Serializable {
    private final String url;
    private final String id;

    public Page(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public static boolean isValid(Page page) {
        // Needs both a url and an id, whereas the extractor accepts either one.
        return page != null && page.url != null && !page.url.isEmpty() && page.id != null && !page.id.isEmpty();
    }
}
