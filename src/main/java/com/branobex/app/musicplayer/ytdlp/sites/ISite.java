package com.branobex.app.musicplayer.ytdlp.sites;

/**
 * Each implementation decides support from the url string alone.
 */
public interface ISite {

    /**
     * Returns true if the given url is supported by this site.
     */
    boolean checkIfUrlIsSupported(String url);
}
