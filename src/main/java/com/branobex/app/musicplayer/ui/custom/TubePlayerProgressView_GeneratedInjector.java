/*
 * Declares the single method through which the progress view receives its injections.
 */
package com.branobex.app.musicplayer.ui.custom;

public interface TubePlayerProgressView_GeneratedInjector {
  void injectTubePlayerProgressView(TubePlayerProgressView tubePlayerProgressView);
}
