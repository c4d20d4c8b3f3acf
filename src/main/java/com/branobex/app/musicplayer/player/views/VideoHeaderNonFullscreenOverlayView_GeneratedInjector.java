/*
 * Injects a VideoHeaderNonFullscreenOverlayView; its Hilt base calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface VideoHeaderNonFullscreenOverlayView_GeneratedInjector {
    void injectVideoHeaderNonFullscreenOverlayView(VideoHeaderNonFullscreenOverlayView view);
}
