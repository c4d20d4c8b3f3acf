/*
 * Injects an AudioControlsView; Hilt_AudioControlsView calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface AudioControlsView_GeneratedInjector {
    void injectAudioControlsView(AudioControlsView view);
}
