// Stand-in for NewPipe Extractor's YouTube request and parsing helpers
// (org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper): posts Innertube requests through
// the app's Downloader to the host of the system property "innertube.host" (default
// https://www.youtube.com) and reads the JSON answers.
package org.schabi.newpipe.extractor.services.youtube;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YoutubeParsingHelper {
    public static final String HOST_PROPERTY = "innertube.host";

    private YoutubeParsingHelper() {
    }

    /**
     * Requests go to the host named by this system property, unlike the library, which always
     * posts to YouTube's fixed hosts.
     */
    public static String host() {
        return System.getProperty(HOST_PROPERTY, "https://www.youtube.com");
    }

    public static String watchUrl(String videoId) {
        return "https://www.youtube.com/watch?v=" + videoId;
    }

    /** A body holding the client context, in the preferred language and country. */
    public static JsonObject body(String clientName, String clientVersion) {
        JsonObject client = new JsonObject();
        client.addProperty("clientName", clientName);
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("hl", NewPipe.getPreferredLocalization().getLanguageCode());
        client.addProperty("gl", NewPipe.getPreferredContentCountry().getCountryCode());
        JsonObject context = new JsonObject();
        context.add("client", client);
        JsonObject body = new JsonObject();
        body.add("context", context);
        return body;
    }

    /** POSTs to /youtubei/v1/{endpoint}; a non-2xx answer throws. */
    public static JsonObject post(String endpoint, JsonObject body) throws IOException, ExtractionException {
        Response response = NewPipe.getDownloader().post(host() + "/youtubei/v1/" + endpoint + "?prettyPrint=false",
                Map.of("Content-Type", Collections.singletonList("application/json")),
                body.toString().getBytes(StandardCharsets.UTF_8));
        if (response.responseCode() / 100 != 2) {
            throw new ExtractionException("HTTP " + response.responseCode() + " from " + endpoint);
        }
        try {
            return JsonParser.parseString(response.responseBody()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ParsingException("Could not parse the answer of " + endpoint, e);
        }
    }

    /** Follows a path of keys and array indexes; null where it breaks off. */
    public static JsonElement at(JsonElement from, Object... path) {
        JsonElement current = from;
        for (Object key : path) {
            if (current == null || current.isJsonNull()) return null;
            if (key instanceof Integer) {
                if (!current.isJsonArray() || current.getAsJsonArray().size() <= (Integer) key) return null;
                current = current.getAsJsonArray().get((Integer) key);
            } else {
                if (!current.isJsonObject()) return null;
                current = current.getAsJsonObject().get((String) key);
            }
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    public static String string(JsonElement from, Object... path) {
        JsonElement e = at(from, path);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    public static JsonArray array(JsonElement from, Object... path) {
        JsonElement e = at(from, path);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The runs' texts joined, or null without runs. */
    public static String text(JsonElement runs) {
        if (runs == null) return null;
        JsonElement simple = at(runs, "simpleText");
        if (simple != null) return simple.getAsString();
        StringBuilder sb = new StringBuilder();
        for (JsonElement run : array(runs, "runs")) {
            String t = string(run, "text");
            if (t != null) sb.append(t);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public static List<Image> images(JsonElement thumbnails) {
        List<Image> images = new ArrayList<>();
        for (JsonElement t : array(thumbnails, "thumbnails")) {
            JsonElement w = at(t, "width");
            JsonElement h = at(t, "height");
            images.add(new Image(string(t, "url"), h == null ? -1 : h.getAsInt(), w == null ? -1 : w.getAsInt(),
                    Image.ResolutionLevel.UNKNOWN));
        }
        return images;
    }

    /** "h:mm:ss" or "m:ss" in seconds; -1 for anything else. */
    public static long seconds(String text) {
        if (text == null || !text.matches("\\d+(:\\d\\d)+")) return -1;
        long total = 0;
        for (String part : text.split(":")) total = total * 60 + Long.parseLong(part);
        return total;
    }

    /**
     * A result row of a music search: title (with the video id) in the first column; the artist
     * (linking to its channel), and the duration, among the runs of the others.
     */
    public static StreamInfoItem itemFromListRow(JsonElement row) {
        JsonElement title = at(row, "flexColumns", 0, "musicResponsiveListItemFlexColumnRenderer", "text", "runs", 0);
        String videoId = string(row, "playlistItemData", "videoId");
        if (videoId == null) videoId = string(title, "navigationEndpoint", "watchEndpoint", "videoId");
        if (videoId == null) return null;
        StreamInfoItem item = new StreamInfoItem(ServiceList.YouTube.getServiceId(), watchUrl(videoId),
                string(title, "text"), StreamType.VIDEO_STREAM);
        JsonArray columns = array(row, "flexColumns");
        for (int i = 1; i < columns.size(); i++) {
            for (JsonElement run : array(columns.get(i), "musicResponsiveListItemFlexColumnRenderer", "text", "runs")) {
                String channel = string(run, "navigationEndpoint", "browseEndpoint", "browseId");
                String text = string(run, "text");
                if (channel != null && channel.startsWith("UC") && item.getUploaderName() == null) {
                    item.setUploaderName(text);
                    item.setUploaderUrl("https://www.youtube.com/channel/" + channel);
                } else if (seconds(text) >= 0) {
                    item.setDuration(seconds(text));
                }
            }
        }
        item.setThumbnails(images(at(row, "thumbnail", "musicThumbnailRenderer", "thumbnail")));
        return item;
    }

    /** An entry of the queue after a video (/next). */
    public static StreamInfoItem itemFromPanel(JsonElement panel) {
        String videoId = string(panel, "videoId");
        if (videoId == null) return null;
        StreamInfoItem item = new StreamInfoItem(ServiceList.YouTube.getServiceId(), watchUrl(videoId),
                text(at(panel, "title")), StreamType.VIDEO_STREAM);
        item.setUploaderName(text(at(panel, "longBylineText")));
        String channel = string(panel, "longBylineText", "runs", 0, "navigationEndpoint", "browseEndpoint", "browseId");
        if (channel != null) item.setUploaderUrl("https://www.youtube.com/channel/" + channel);
        item.setDuration(seconds(text(at(panel, "lengthText"))));
        item.setThumbnails(images(at(panel, "thumbnail")));
        return item;
    }
}
