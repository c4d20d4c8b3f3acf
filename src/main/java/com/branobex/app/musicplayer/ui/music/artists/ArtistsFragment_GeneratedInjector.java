/*
 * Hilt_ArtistsFragment casts its component to this and calls it during the first onAttach.
 */
package com.branobex.app.musicplayer.ui.music.artists;

public interface ArtistsFragment_GeneratedInjector {
  void injectArtistsFragment(ArtistsFragment artistsFragment);
}
