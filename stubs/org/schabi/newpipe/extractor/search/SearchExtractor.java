// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.search.SearchExtractor for YouTube:
// asks Innertube's /search, with the filter of the content filter "videos" or "music_songs".
package org.schabi.newpipe.extractor.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.*;

public class SearchExtractor {
    private final StreamingService service;
    private final SearchQueryHandler handler;

    public SearchExtractor(StreamingService service, SearchQueryHandler handler) {
        this.service = service;
        this.handler = handler;
    }

    private static String params(List<String> filters) {
        if (filters == null || filters.isEmpty()) return null;
        switch (filters.get(0)) {
            case "videos": return "EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D";
            case "music_songs": return "EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D";
            default: return null;
        }
    }

    /**
     * This stub sends its request here, with no earlier fetchPage() call, unlike the library's
     * extractors, which fetch in fetchPage() and only read the data in getInitialPage().
     */
    public InfoItemsPage<InfoItem> getInitialPage() throws IOException, ExtractionException {
        JsonObject body = body("WEB_REMIX", "1.20240101.01.00");
        body.addProperty("query", handler.getSearchString());
        String params = params(handler.getContentFilters());
        if (params != null) body.addProperty("params", params);
        JsonObject answer = post("search", body);
        JsonElement shelf = null;
        for (JsonElement section : array(answer, "contents", "tabbedSearchResultsRenderer", "tabs", 0, "tabRenderer",
                "content", "sectionListRenderer", "contents")) {
            shelf = at(section, "musicShelfRenderer");
            if (shelf != null) break;
        }
        return page(shelf);
    }

    /** The page after a continuation. */
    public InfoItemsPage<InfoItem> getPage(Page page) throws IOException, ExtractionException {
        if (!Page.isValid(page)) throw new IllegalArgumentException("Page is not valid");
        JsonObject body = body("WEB_REMIX", "1.20240101.01.00");
        body.addProperty("continuation", page.getId());
        return page(at(post("search", body), "continuationContents", "musicShelfContinuation"));
    }

    private InfoItemsPage<InfoItem> page(JsonElement shelf) {
        List<InfoItem> items = new ArrayList<>();
        for (JsonElement row : array(shelf, "contents")) {
            StreamInfoItem item = itemFromListRow(at(row, "musicResponsiveListItemRenderer"));
            if (item != null) items.add(item);
        }
        String continuation = string(shelf, "continuations", 0, "nextContinuationData", "continuation");
        return new InfoItemsPage<>(items, continuation == null ? null : new Page(host() + "/youtubei/v1/search", continuation));
    }
}
