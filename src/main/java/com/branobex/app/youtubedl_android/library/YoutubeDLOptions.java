/*
 * Holds option entries in a map that keeps insertion order.
 */
package com.branobex.app.youtubedl_android.library;

import java.util.LinkedHashMap;

public final class YoutubeDLOptions {
    public final LinkedHashMap options = new LinkedHashMap();

    public YoutubeDLOptions() {
    }
}
