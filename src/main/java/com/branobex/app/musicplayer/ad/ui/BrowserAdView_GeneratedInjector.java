/*
 * Hilt entry point that the component is cast to, so it can inject a BrowserAdView.
 */
package com.branobex.app.musicplayer.ad.ui;

public interface BrowserAdView_GeneratedInjector {
    void injectBrowserAdView(BrowserAdView browserAdView);
}
