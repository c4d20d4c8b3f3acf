/*
 * Injects a VideoHeaderView; Hilt_VideoHeaderView calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface VideoHeaderView_GeneratedInjector {
    void injectVideoHeaderView(VideoHeaderView view);
}
