/*
 * Declares the one method that injects dependencies into a MoodDetailFragment.
 */
package com.branobex.app.musicplayer.ui.mood;

public interface MoodDetailFragment_GeneratedInjector {
  void injectMoodDetailFragment(MoodDetailFragment moodDetailFragment);
}
