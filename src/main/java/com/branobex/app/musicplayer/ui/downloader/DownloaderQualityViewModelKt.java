/*
 * Static predicates that classify a Format by the text in its fields. Both return false for a null
 * format or null fields rather than throwing.
 */
package com.branobex.app.musicplayer.ui.downloader;

import com.branobex.app.musicplayer.model.Format;

import kotlin.text.StringsKt;

public abstract class DownloaderQualityViewModelKt {

    /**
     * Checks the format id first and then the url, case-sensitively. An id of "GOOGLE-720" does
     * not match, while a url containing "google" does.
     */
    public static final boolean hasGoogle(Format format) {
        if (format != null) {
            String formatId = format.getFormatId();
            if (formatId != null && StringsKt.contains(formatId, "google", false)) {
                return true;
            }
        }
        if (format != null) {
            String url = format.getUrl();
            if (url != null && StringsKt.contains(url, "google", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the format id is checked, with a case-sensitive prefix test, so "https-1" matches
     * because it begins with "http".
     */
    public static final boolean isHttpFormat(Format format) {
        if (format != null) {
            String formatId = format.getFormatId();
            if (formatId != null && StringsKt.startsWith(formatId, "http", false)) {
                return true;
            }
        }
        return false;
    }

}
