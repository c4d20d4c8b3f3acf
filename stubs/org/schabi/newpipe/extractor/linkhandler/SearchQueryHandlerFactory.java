// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory.
package org.schabi.newpipe.extractor.linkhandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchQueryHandlerFactory {
    /**
     * Unlike the library's factory, which is abstract and lets each service build its own search
     * URL, this stub always builds a YouTube results URL and sets no sort filter.
     */
    public SearchQueryHandler fromQuery(String query, List<String> contentFilters) {
        try {
            return new SearchQueryHandler("https://www.youtube.com/results?search_query=" + URLEncoder.encode(query, "UTF-8"),
                    query, contentFilters);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
