/*
 * Injection contract that Hilt_MusicFragment casts its component to on first attach.
 */
package com.branobex.app.musicplayer.ui.music;

public interface MusicFragment_GeneratedInjector {
    void injectMusicFragment(MusicFragment musicFragment);
}
