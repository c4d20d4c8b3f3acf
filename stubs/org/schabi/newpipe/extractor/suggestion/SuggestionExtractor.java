// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.suggestion.SuggestionExtractor for
// YouTube: asks Innertube's music/get_search_suggestions.
package org.schabi.newpipe.extractor.suggestion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.*;

/**
 * The library's SuggestionExtractor is abstract, with a subclass per service; here one class
 * always asks YouTube Music.
 */
public class SuggestionExtractor {
    public List<String> suggestionList(String query) throws IOException, ExtractionException {
        JsonObject body = body("WEB_REMIX", "1.20240101.01.00");
        body.addProperty("input", query);
        List<String> suggestions = new ArrayList<>();
        for (JsonElement section : array(post("music/get_search_suggestions", body), "contents")) {
            for (JsonElement s : array(section, "searchSuggestionsSectionRenderer", "contents")) {
                String text = text(at(s, "searchSuggestionRenderer", "suggestion"));
                if (text != null) suggestions.add(text);
            }
        }
        return suggestions;
    }
}
