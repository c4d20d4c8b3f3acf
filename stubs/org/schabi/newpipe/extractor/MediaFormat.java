// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.MediaFormat.
package org.schabi.newpipe.extractor;

/** Container formats of streams, with their file suffix and mime type. */
public enum MediaFormat {
    /**
     * Has fewer formats than the extractor's enum and no display name, so there is no getName()
     * here.
     */
    MPEG_4(0x0, "mp4", "video/mp4"),
    v3GPP(0x10, "3gp", "video/3gpp"),
    WEBM(0x20, "webm", "video/webm"),
    M4A(0x100, "m4a", "audio/mp4"),
    WEBMA(0x200, "webm", "audio/webm"),
    MP3(0x300, "mp3", "audio/mpeg"),
    OPUS(0x400, "opus", "audio/opus"),
    OGG(0x500, "ogg", "audio/ogg"),
    WAV(0x600, "wav", "audio/wav"),
    FLAC(0x700, "flac", "audio/flac"),
    VTT(0x1000, "vtt", "text/vtt");

    private final int id;
    private final String suffix;
    private final String mimeType;

    MediaFormat(int id, String suffix, String mimeType) {
        this.id = id;
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public int getId() {
        return id;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The first format with this suffix, or null. */
    public static MediaFormat getFromSuffix(String suffix) {
        for (MediaFormat format : values()) {
            if (format.suffix.equals(suffix)) return format;
        }
        return null;
    }

    /** The first format with this mime type, or null. */
    public static MediaFormat getFromMimeType(String mimeType) {
        for (MediaFormat format : values()) {
            if (format.mimeType.equals(mimeType)) return format;
        }
        return null;
    }
}
