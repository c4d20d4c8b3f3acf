/*
 * Injection method that Hilt_ArtistAllVideosFragment reaches by casting its component on first
 * attach.
 */
package com.branobex.app.musicplayer.ui.music.artists;

public interface ArtistAllVideosFragment_GeneratedInjector {
  void injectArtistAllVideosFragment(ArtistAllVideosFragment artistAllVideosFragment);
}
