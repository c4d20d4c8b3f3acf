/*
 * Implemented by the component; Hilt_PlaylistDetailFragment calls it once per fragment for
 * injection.
 */
package com.branobex.app.musicplayer.ui.playlist;

public interface PlaylistDetailFragment_GeneratedInjector {
    void injectPlaylistDetailFragment(PlaylistDetailFragment playlistDetailFragment);
}
