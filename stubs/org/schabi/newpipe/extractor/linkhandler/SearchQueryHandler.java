// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

/** A search: its query and content filters (e.g. "videos"). */
public class SearchQueryHandler extends LinkHandler {
    private final String searchString;
    private final List<String> contentFilters;

    /**
     * Takes no sort filter, unlike the extractor's SearchQueryHandler.
     */
    public SearchQueryHandler(String url, String searchString, List<String> contentFilters) {
        super(url, url, searchString);
        this.searchString = searchString;
        this.contentFilters = contentFilters;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }
}
