/*
 * Contract that Hilt_AlbumDetailFragment casts its component to for its single injection.
 */
package com.branobex.app.musicplayer.ui.music.albums;

public interface AlbumDetailFragment_GeneratedInjector {
    void injectAlbumDetailFragment(AlbumDetailFragment albumDetailFragment);
}
