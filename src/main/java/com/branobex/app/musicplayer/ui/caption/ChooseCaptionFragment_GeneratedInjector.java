/*
 * Declares the single method through which the caption fragment receives its injections.
 */
package com.branobex.app.musicplayer.ui.caption;

public interface ChooseCaptionFragment_GeneratedInjector {
  void injectChooseCaptionFragment(ChooseCaptionFragment chooseCaptionFragment);
}
