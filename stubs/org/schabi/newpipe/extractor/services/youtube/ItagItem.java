// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.services.youtube.ItagItem: the known
// YouTube format numbers (itags) and what each holds.
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.io.Serializable;

public class ItagItem implements Serializable {
    public enum ItagType { AUDIO, VIDEO, VIDEO_ONLY }

    /**
     * Holds only some of the itags the library knows. For any itag left out, isSupported gives
     * false and getItag throws.
     */
    private static final ItagItem[] ITAG_LIST = {
            new ItagItem(18, ItagType.VIDEO, MediaFormat.MPEG_4, "360p", 0),
            new ItagItem(22, ItagType.VIDEO, MediaFormat.MPEG_4, "720p", 0),
            new ItagItem(43, ItagType.VIDEO, MediaFormat.WEBM, "360p", 0),
            new ItagItem(133, ItagType.VIDEO_ONLY, MediaFormat.MPEG_4, "240p", 0),
            new ItagItem(134, ItagType.VIDEO_ONLY, MediaFormat.MPEG_4, "360p", 0),
            new ItagItem(135, ItagType.VIDEO_ONLY, MediaFormat.MPEG_4, "480p", 0),
            new ItagItem(136, ItagType.VIDEO_ONLY, MediaFormat.MPEG_4, "720p", 0),
            new ItagItem(137, ItagType.VIDEO_ONLY, MediaFormat.MPEG_4, "1080p", 0),
            new ItagItem(139, ItagType.AUDIO, MediaFormat.M4A, null, 48),
            new ItagItem(140, ItagType.AUDIO, MediaFormat.M4A, null, 128),
            new ItagItem(141, ItagType.AUDIO, MediaFormat.M4A, null, 256),
            new ItagItem(171, ItagType.AUDIO, MediaFormat.WEBMA, null, 128),
            new ItagItem(249, ItagType.AUDIO, MediaFormat.WEBMA, null, 50),
            new ItagItem(250, ItagType.AUDIO, MediaFormat.WEBMA, null, 70),
            new ItagItem(251, ItagType.AUDIO, MediaFormat.WEBMA, null, 160),
            new ItagItem(243, ItagType.VIDEO_ONLY, MediaFormat.WEBM, "360p", 0),
            new ItagItem(247, ItagType.VIDEO_ONLY, MediaFormat.WEBM, "720p", 0),
            new ItagItem(248, ItagType.VIDEO_ONLY, MediaFormat.WEBM, "1080p", 0),
    };

    public final int id;
    public final ItagType itagType;
    public final MediaFormat mediaFormat;
    public final String resolutionString;
    /** Average bitrate in kbit/s (audio); 0 when unknown. */
    public int avgBitrate;

    public ItagItem(int id, ItagType itagType, MediaFormat mediaFormat, String resolutionString, int avgBitrate) {
        this.id = id;
        this.itagType = itagType;
        this.mediaFormat = mediaFormat;
        this.resolutionString = resolutionString;
        this.avgBitrate = avgBitrate;
    }

    public static boolean isSupported(int itag) {
        for (ItagItem item : ITAG_LIST) {
            if (item.id == itag) return true;
        }
        return false;
    }

    public static ItagItem getItag(int itag) throws ParsingException {
        for (ItagItem item : ITAG_LIST) {
            if (item.id == itag) return item;
        }
        throw new ParsingException("itag " + itag + " is not supported");
    }
}
