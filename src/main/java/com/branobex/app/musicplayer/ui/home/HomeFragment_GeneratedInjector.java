/*
 * Declares the single method that injects dependencies into a HomeFragment.
 */
package com.branobex.app.musicplayer.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
