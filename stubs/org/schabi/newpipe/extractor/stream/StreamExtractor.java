// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.StreamExtractor for YouTube:
// fetchPage asks the Innertube /player (details, streams with their audio tracks, captions and the
// storyboard) and /next (related items) endpoints.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.*;

public class StreamExtractor {
    private final StreamingService service;
    private final LinkHandler linkHandler;
    private JsonObject player;
    private JsonObject next;

    public StreamExtractor(StreamingService service, LinkHandler linkHandler) {
        this.service = service;
        this.linkHandler = linkHandler;
    }

    /**
     * Every call repeats both requests, unlike the library's fetchPage, which returns at once once
     * the page has been fetched.
     */
    public void fetchPage() throws IOException, ExtractionException {
        JsonObject body = body("ANDROID", "19.09.37");
        body.addProperty("videoId", getId());
        player = post("player", body);
        // Related items are asked only for a playable video.
        if (!"OK".equals(string(player, "playabilityStatus", "status"))) return;
        JsonObject nextBody = body("WEB", "2.20240101.00.00");
        nextBody.addProperty("videoId", getId());
        next = post("next", nextBody);
    }

    private JsonObject player() throws ExtractionException {
        if (player == null) throw new ExtractionException("fetchPage() was not called");
        return player;
    }

    public StreamingService getService() {
        return service;
    }

    public int getServiceId() {
        return service.getServiceId();
    }

    public String getId() {
        return linkHandler.getId();
    }

    public String getUrl() {
        return linkHandler.getUrl();
    }

    public String getOriginalUrl() {
        return linkHandler.getOriginalUrl();
    }

    /** The service's reason when the video is not playable, else null. */
    public String getErrorMessage() {
        if (player == null || "OK".equals(string(player, "playabilityStatus", "status"))) return null;
        return string(player, "playabilityStatus", "reason");
    }

    /** Throws when the video is not playable. */
    public void assertPageFetched() throws ExtractionException {
        // Unlike the library's assertPageFetched, which only throws IllegalStateException when
        // fetchPage() was not called, this also throws ContentNotAvailableException when the video
        // is not playable.
        String status = string(player(), "playabilityStatus", "status");
        if (!"OK".equals(status)) throw new ContentNotAvailableException("Got status " + status + " for " + getId());
    }

    public String getName() throws ExtractionException {
        return string(player(), "videoDetails", "title");
    }

    public StreamType getStreamType() throws ExtractionException {
        JsonElement live = at(player(), "videoDetails", "isLive");
        return live != null && live.getAsBoolean() ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    /**
     * Always 0, unlike the library's YouTube extractor, which gives 18 for age-restricted videos.
     */
    public int getAgeLimit() {
        return 0;
    }

    /** In seconds. */
    public long getLength() throws ExtractionException {
        String s = string(player(), "videoDetails", "lengthSeconds");
        return s == null ? 0 : Long.parseLong(s);
    }

    public long getViewCount() throws ExtractionException {
        String s = string(player(), "videoDetails", "viewCount");
        return s == null ? -1 : Long.parseLong(s);
    }

    public String getUploaderName() throws ExtractionException {
        return string(player(), "videoDetails", "author");
    }

    public String getUploaderUrl() throws ExtractionException {
        String channel = string(player(), "videoDetails", "channelId");
        return channel == null ? null : "https://www.youtube.com/channel/" + channel;
    }

    public List<Image> getThumbnails() throws ExtractionException {
        return images(at(player(), "videoDetails", "thumbnail"));
    }

    private List<JsonElement> formats(String key) throws ExtractionException {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement f : array(player(), "streamingData", key)) {
            JsonElement itag = at(f, "itag");
            // Formats without a plain url field are dropped, unlike the library, which deciphers
            // the signatureCipher of such formats.
            if (string(f, "url") != null && itag != null && ItagItem.isSupported(itag.getAsInt())) list.add(f);
        }
        return list;
    }

    private static MediaFormat format(JsonElement f) {
        String mime = string(f, "mimeType");
        return mime == null ? null : MediaFormat.getFromMimeType(mime.split(";")[0].trim());
    }

    public List<AudioStream> getAudioStreams() throws ExtractionException {
        List<AudioStream> streams = new ArrayList<>();
        for (JsonElement f : formats("adaptiveFormats")) {
            if (!string(f, "mimeType").startsWith("audio")) continue;
            ItagItem itag = ItagItem.getItag(at(f, "itag").getAsInt());
            JsonElement bitrate = at(f, "averageBitrate");
            // A video with several languages names each format's track, e.g. id "es.3"; the
            // language is the id's part before the dot.
            String trackId = string(f, "audioTrack", "id");
            JsonElement isDefault = at(f, "audioTrack", "audioIsDefault");
            streams.add(new AudioStream.Builder()
                    .setId(String.valueOf(itag.id))
                    .setContent(string(f, "url"), true)
                    .setMediaFormat(format(f))
                    .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                    .setAverageBitrate(bitrate == null ? itag.avgBitrate : bitrate.getAsInt() / 1000)
                    .setItagItem(itag)
                    .setAudioTrackId(trackId)
                    .setAudioTrackName(string(f, "audioTrack", "displayName"))
                    .setAudioLocale(trackId == null ? null : Locale.forLanguageTag(trackId.split("\\.")[0]))
                    .setAudioTrackType(trackId == null ? null
                            : isDefault != null && isDefault.getAsBoolean() ? AudioTrackType.ORIGINAL : AudioTrackType.DUBBED)
                    .build());
        }
        return streams;
    }

    private List<VideoStream> videoStreams(String key, boolean videoOnly) throws ExtractionException {
        List<VideoStream> streams = new ArrayList<>();
        for (JsonElement f : formats(key)) {
            if (!string(f, "mimeType").startsWith("video")) continue;
            ItagItem itag = ItagItem.getItag(at(f, "itag").getAsInt());
            String label = string(f, "qualityLabel");
            streams.add(new VideoStream.Builder()
                    .setId(String.valueOf(itag.id))
                    .setContent(string(f, "url"), true)
                    .setMediaFormat(format(f))
                    .setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                    .setIsVideoOnly(videoOnly)
                    .setResolution(label != null ? label : itag.resolutionString)
                    .setItagItem(itag)
                    .build());
        }
        return streams;
    }

    /** Videos with sound (the plain formats). */
    public List<VideoStream> getVideoStreams() throws ExtractionException {
        return videoStreams("formats", false);
    }

    /** Videos without sound (the video adaptive formats). */
    public List<VideoStream> getVideoOnlyStreams() throws ExtractionException {
        return videoStreams("adaptiveFormats", true);
    }

    /** The queue the service would play next. */
    public List<InfoItem> getRelatedItems() {
        List<InfoItem> items = new ArrayList<>();
        for (JsonElement e : array(next, "contents", "singleColumnMusicWatchNextResultsRenderer", "tabbedRenderer",
                "watchNextTabbedResultsRenderer", "tabs", 0, "tabRenderer", "content", "musicQueueRenderer", "content",
                "playlistPanelRenderer", "contents")) {
            StreamInfoItem item = itemFromPanel(at(e, "playlistPanelVideoRenderer"));
            if (item != null) items.add(item);
        }
        return items;
    }

    /** The caption tracks the player answer lists, each asked for as WebVTT. */
    public List<SubtitlesStream> getSubtitles() throws ExtractionException {
        List<SubtitlesStream> subtitles = new ArrayList<>();
        for (JsonElement track : array(player(), "captions", "playerCaptionsTracklistRenderer", "captionTracks")) {
            String url = string(track, "baseUrl");
            String language = string(track, "languageCode");
            if (url != null && language != null) subtitles.add(new SubtitlesStream(url + "&fmt=vtt", language));
        }
        return subtitles;
    }

    /**
     * The storyboard's levels. Its spec is a URL template ($L the level, $N the page's name, in
     * which $M is the page number), then a part a level: width#height#count#columns#rows#milliseconds
     * a frame#page name.
     */
    public List<Frameset> getFrames() throws ExtractionException {
        List<Frameset> framesets = new ArrayList<>();
        String spec = string(player(), "storyboards", "playerStoryboardSpecRenderer", "spec");
        if (spec == null) return framesets;
        String[] parts = spec.split("\\|");
        for (int level = 1; level < parts.length; level++) {
            String[] p = parts[level].split("#");
            if (p.length < 7) continue;
            int count = Integer.parseInt(p[2]);
            int columns = Integer.parseInt(p[3]);
            int rows = Integer.parseInt(p[4]);
            List<String> urls = new ArrayList<>();
            for (int page = 0; page * columns * rows < count; page++) {
                urls.add(parts[0].replace("$L", String.valueOf(level - 1)).replace("$N", p[6].replace("$M", String.valueOf(page))));
            }
            framesets.add(new Frameset(urls, Integer.parseInt(p[0]), Integer.parseInt(p[1]), count, Integer.parseInt(p[5]),
                    columns, rows));
        }
        return framesets;
    }
}
