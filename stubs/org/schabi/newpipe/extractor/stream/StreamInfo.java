// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.StreamInfo: what is known of a
// video (streams, captions, preview frames, related items), filled from a StreamExtractor.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.DateWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StreamInfo implements Serializable {
    private final int serviceId;
    private final String url;
    private final String originalUrl;
    private final StreamType streamType;
    private final String id;
    private final String name;
    private final int ageLimit;
    private List<Image> thumbnails = new ArrayList<>();
    private long duration = -1;
    private String uploaderName;
    private String uploaderUrl;
    private long viewCount = -1;
    private String textualUploadDate;
    private DateWrapper uploadDate;
    private List<AudioStream> audioStreams = new ArrayList<>();
    private List<VideoStream> videoStreams = new ArrayList<>();
    private List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private List<SubtitlesStream> subtitles = new ArrayList<>();
    private List<InfoItem> relatedItems = new ArrayList<>();
    private List<Frameset> previewFrames = new ArrayList<>();

    public StreamInfo(int serviceId, String url, String originalUrl, StreamType streamType, String id, String name,
                      int ageLimit) {
        this.serviceId = serviceId;
        this.url = url;
        this.originalUrl = originalUrl;
        this.streamType = streamType;
        this.id = id;
        this.name = name;
        this.ageLimit = ageLimit;
    }

    /** Identity, name and type; throws when the video cannot be played. */
    public static StreamInfo extractImportantData(StreamExtractor extractor) throws ExtractionException {
        extractor.assertPageFetched();
        String name = extractor.getName();
        if (name == null || name.isEmpty()) throw new ExtractionException("Video has no name");
        return new StreamInfo(extractor.getServiceId(), extractor.getUrl(), extractor.getOriginalUrl(),
                extractor.getStreamType(), extractor.getId(), name, extractor.getAgeLimit());
    }

    /** Audio, video and video-only streams; throws when there is none at all. */
    public static void extractStreams(StreamInfo info, StreamExtractor extractor) throws ExtractionException {
        // Here the first getter that throws ends the method and leaves the later lists as they
        // were. NewPipe Extractor's StreamInfo instead catches each list's failure, records it as
        // an error and goes on to the next list.
        info.audioStreams = extractor.getAudioStreams();
        info.videoStreams = extractor.getVideoStreams();
        info.videoOnlyStreams = extractor.getVideoOnlyStreams();
        if (info.audioStreams.isEmpty() && info.videoStreams.isEmpty() && info.videoOnlyStreams.isEmpty()) {
            throw new ExtractionException("Could not get any stream");
        }
    }

    /**
     * As with the streams, the first getter that throws stops all the rest here, while the library
     * records each failure and carries on. The upload dates are not filled by this method, whereas
     * the library's sets both from the extractor.
     */
    public static void extractOptionalData(StreamInfo info, StreamExtractor extractor) throws ExtractionException {
        info.thumbnails = extractor.getThumbnails();
        info.duration = extractor.getLength();
        info.uploaderName = extractor.getUploaderName();
        info.uploaderUrl = extractor.getUploaderUrl();
        info.viewCount = extractor.getViewCount();
        info.subtitles = extractor.getSubtitles();
        info.relatedItems = extractor.getRelatedItems();
        info.previewFrames = extractor.getFrames();
    }

    public int getServiceId() { return serviceId; }
    public String getUrl() { return url; }
    public String getOriginalUrl() { return originalUrl; }
    public StreamType getStreamType() { return streamType; }
    public String getId() { return id; }
    public String getName() { return name; }
    public int getAgeLimit() { return ageLimit; }
    public List<Image> getThumbnails() { return thumbnails; }
    public void setThumbnails(List<Image> thumbnails) { this.thumbnails = thumbnails; }
    /** In seconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getUploaderName() { return uploaderName; }
    public void setUploaderName(String uploaderName) { this.uploaderName = uploaderName; }
    public String getUploaderUrl() { return uploaderUrl; }
    public void setUploaderUrl(String uploaderUrl) { this.uploaderUrl = uploaderUrl; }
    public long getViewCount() { return viewCount; }
    public void setViewCount(long viewCount) { this.viewCount = viewCount; }
    public String getTextualUploadDate() { return textualUploadDate; }
    public void setTextualUploadDate(String textualUploadDate) { this.textualUploadDate = textualUploadDate; }
    public DateWrapper getUploadDate() { return uploadDate; }
    public void setUploadDate(DateWrapper uploadDate) { this.uploadDate = uploadDate; }
    public List<AudioStream> getAudioStreams() { return audioStreams; }
    public void setAudioStreams(List<AudioStream> audioStreams) { this.audioStreams = audioStreams; }
    public List<VideoStream> getVideoStreams() { return videoStreams; }
    public void setVideoStreams(List<VideoStream> videoStreams) { this.videoStreams = videoStreams; }
    public List<VideoStream> getVideoOnlyStreams() { return videoOnlyStreams; }
    public void setVideoOnlyStreams(List<VideoStream> videoOnlyStreams) { this.videoOnlyStreams = videoOnlyStreams; }
    public List<SubtitlesStream> getSubtitles() { return subtitles; }
    public List<InfoItem> getRelatedItems() { return relatedItems; }
    public void setRelatedItems(List<InfoItem> relatedItems) { this.relatedItems = relatedItems; }
    public List<Frameset> getPreviewFrames() { return previewFrames; }
    public void setPreviewFrames(List<Frameset> previewFrames) { this.previewFrames = previewFrames; }
}
