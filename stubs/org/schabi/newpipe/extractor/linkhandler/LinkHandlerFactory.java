// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory, for
// YouTube video links.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkHandlerFactory {
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_-]{11}");
    private static final Pattern IN_URL = Pattern.compile("(?:[?&]v=|youtu\\.be/|/shorts/|/embed/)([A-Za-z0-9_-]{11})");

    /** Takes watch, youtu.be, shorts and embed links, or a bare 11-character video id. */
    public LinkHandler fromUrl(String url) throws ParsingException {
        if (url == null) throw new ParsingException("No url given");
        String id;
        if (ID.matcher(url).matches()) {
            id = url;
        } else {
            Matcher m = IN_URL.matcher(url);
            // The host is never checked, so any address with a v= parameter of 11 allowed
            // characters passes, which the extractor's YouTube factory rejects.
            if (!m.find()) throw new ParsingException("Not a YouTube video link: " + url);
            id = m.group(1);
        }
        return new LinkHandler(url, YoutubeParsingHelper.watchUrl(id), id);
    }
}
