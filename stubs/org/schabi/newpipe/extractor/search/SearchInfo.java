// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.search.SearchInfo.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/** The first page of a search. */
public class SearchInfo implements Serializable {
    private final String searchString;
    private final List<InfoItem> relatedItems;
    private final Page nextPage;

    public SearchInfo(String searchString, List<InfoItem> relatedItems, Page nextPage) {
        this.searchString = searchString;
        this.relatedItems = relatedItems;
        this.nextPage = nextPage;
    }

    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler handler)
            throws IOException, ExtractionException {
        // A failure while getting the first page is thrown here, unlike the library's getInfo,
        // which records it as an error and gives an empty page. No search suggestion is read
        // either.
        InfoItemsPage<InfoItem> page = service.getSearchExtractor(handler).getInitialPage();
        return new SearchInfo(handler.getSearchString(), page.getItemsList(), page.getNextPage());
    }

    public String getSearchString() {
        return searchString;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    public Page getNextPage() {
        return nextPage;
    }
}
