/*
 * Contract that Hilt_AlbumsFragment casts its component to, injecting an AlbumsFragment once.
 */
package com.branobex.app.musicplayer.ui.music.albums;

public interface AlbumsFragment_GeneratedInjector {
    void injectAlbumsFragment(AlbumsFragment albumsFragment);
}
