/*
 * Injects a VideoControlsView; Hilt_VideoControlsView calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface VideoControlsView_GeneratedInjector {
    void injectVideoControlsView(VideoControlsView view);
}
