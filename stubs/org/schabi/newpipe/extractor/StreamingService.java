// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.StreamingService (YouTube only).
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.stream.StreamExtractor;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

public class StreamingService {
    private final int serviceId;
    private final String name;

    public StreamingService(int serviceId, String name) {
        this.serviceId = serviceId;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    @Override
    public String toString() {
        return serviceId + ":" + name;
    }

    public LinkHandlerFactory getStreamLHFactory() {
        return new LinkHandlerFactory();
    }

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory();
    }

    /**
     * Declares no ExtractionException, unlike the extractor's getStreamExtractor.
     */
    public StreamExtractor getStreamExtractor(LinkHandler linkHandler) {
        return new StreamExtractor(this, linkHandler);
    }

    public SearchExtractor getSearchExtractor(SearchQueryHandler handler) {
        return new SearchExtractor(this, handler);
    }

    public SuggestionExtractor getSuggestionExtractor() {
        return new SuggestionExtractor();
    }
}
