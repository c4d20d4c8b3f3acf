// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.Frameset (seek-bar preview sprites).
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;
import java.util.List;

/** Sprite sheets of preview frames: each sheet holds framesPerPageX × framesPerPageY frames. */
public class Frameset implements Serializable {
    /**
     * Unlike the library's Frameset, this stub has no getFrameBoundsAt, so it cannot find the
     * frame for a given time.
     */
    private final List<String> urls;
    private final int frameWidth;
    private final int frameHeight;
    private final int totalCount;
    private final int durationPerFrame;
    private final int framesPerPageX;
    private final int framesPerPageY;

    public Frameset(List<String> urls, int frameWidth, int frameHeight, int totalCount, int durationPerFrame,
                    int framesPerPageX, int framesPerPageY) {
        this.urls = urls;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.totalCount = totalCount;
        this.durationPerFrame = durationPerFrame;
        this.framesPerPageX = framesPerPageX;
        this.framesPerPageY = framesPerPageY;
    }

    public List<String> getUrls() {
        return urls;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getDurationPerFrame() {
        return durationPerFrame;
    }

    public int getFramesPerPageX() {
        return framesPerPageX;
    }

    public int getFramesPerPageY() {
        return framesPerPageY;
    }
}
