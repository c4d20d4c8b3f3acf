/*
 * Declares the one method through which the fragment's component injects VideoPlayingFragment.
 */
package com.branobex.app.musicplayer.ui.playing.video;

public interface VideoPlayingFragment_GeneratedInjector {
  void injectVideoPlayingFragment(VideoPlayingFragment videoPlayingFragment);
}
