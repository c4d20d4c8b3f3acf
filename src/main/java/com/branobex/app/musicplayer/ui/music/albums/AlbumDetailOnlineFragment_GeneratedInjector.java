/*
 * Contract that Hilt_AlbumDetailOnlineFragment casts its component to when first attached.
 */
package com.branobex.app.musicplayer.ui.music.albums;

public interface AlbumDetailOnlineFragment_GeneratedInjector {
    void injectAlbumDetailOnlineFragment(AlbumDetailOnlineFragment albumDetailOnlineFragment);
}
