// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.Image.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class Image implements Serializable {
    public enum ResolutionLevel { HIGH, MEDIUM, LOW, UNKNOWN }

    private final String url;
    private final int height;
    private final int width;
    private final ResolutionLevel estimatedResolutionLevel;

    public Image(String url, int height, int width, ResolutionLevel estimatedResolutionLevel) {
        this.url = url;
        this.height = height;
        this.width = width;
        // A null level is stored as given; the library's constructor throws NullPointerException
        // for it.
        this.estimatedResolutionLevel = estimatedResolutionLevel;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ResolutionLevel getEstimatedResolutionLevel() {
        return estimatedResolutionLevel;
    }
}
