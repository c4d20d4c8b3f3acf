package com.branobex.app.musicplayer.ui.music.songs;

/**
 * Called once from Hilt_TracksFragment.onAttach, guarded by its injected flag.
 */
public interface TracksFragment_GeneratedInjector {
  void injectTracksFragment(TracksFragment tracksFragment);
}
