/*
 * Hilt entry point that the component is cast to, so it can inject a SearchAdFragment.
 */
package com.branobex.app.musicplayer.ad.ui;

public interface SearchAdFragment_GeneratedInjector {
    void injectSearchAdFragment(SearchAdFragment searchAdFragment);
}
