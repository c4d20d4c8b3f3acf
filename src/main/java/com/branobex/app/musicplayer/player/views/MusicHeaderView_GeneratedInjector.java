/*
 * Injects a MusicHeaderView; Hilt_MusicHeaderView calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface MusicHeaderView_GeneratedInjector {
    void injectMusicHeaderView(MusicHeaderView view);
}
