/*
 * Injection contract used by Hilt_SplashFragment on attach.
 */
package com.branobex.app.musicplayer.ui.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
