/*
 * Declares the single method that injects dependencies into a DiscoverFragment.
 */
package com.branobex.app.musicplayer.ui.home;

public interface DiscoverFragment_GeneratedInjector {
  void injectDiscoverFragment(DiscoverFragment discoverFragment);
}
