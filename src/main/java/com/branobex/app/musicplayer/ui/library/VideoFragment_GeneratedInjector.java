/*
 * Declares the one method that injects dependencies into a VideoFragment.
 */
package com.branobex.app.musicplayer.ui.library;

public interface VideoFragment_GeneratedInjector {
  void injectVideoFragment(VideoFragment videoFragment);
}
