/*
 * Injects a VideoPlayerView; Hilt_VideoPlayerView calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface VideoPlayerView_GeneratedInjector {
    void injectVideoPlayerView(VideoPlayerView view);
}
