/*
 * Injects a MusicControlsMainView; Hilt_MusicControlsMainView calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface MusicControlsMainView_GeneratedInjector {
    void injectMusicControlsMainView(MusicControlsMainView view);
}
