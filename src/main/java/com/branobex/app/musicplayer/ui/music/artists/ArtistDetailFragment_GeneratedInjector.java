/*
 * Hilt_ArtistDetailFragment casts its component to this to inject the fragment a single time.
 */
package com.branobex.app.musicplayer.ui.music.artists;

public interface ArtistDetailFragment_GeneratedInjector {
  void injectArtistDetailFragment(ArtistDetailFragment artistDetailFragment);
}
