/*
 * Implemented by the component; Hilt_PlaylistFragment calls it once to inject the fragment.
 */
package com.branobex.app.musicplayer.ui.playlist;

public interface PlaylistFragment_GeneratedInjector {
    void injectPlaylistFragment(PlaylistFragment playlistFragment);
}
