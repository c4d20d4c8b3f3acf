/*
 * Declares the single method through which the audio fragment receives its injections.
 */
package com.branobex.app.musicplayer.ui.audio;

public interface ChooseAudioFragment_GeneratedInjector {
  void injectChooseAudioFragment(ChooseAudioFragment chooseAudioFragment);
}
