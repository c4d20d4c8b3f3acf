/*
 * Single-method injector for MainActivity's fields, reached by casting the activity component.
 */
package com.branobex.app.musicplayer;

/**
 * Implemented by the activity's component; the cast in Hilt_MainActivity.inject depends on it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
