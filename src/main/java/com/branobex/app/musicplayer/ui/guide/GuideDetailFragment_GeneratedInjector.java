/*
 * Declares the one injection method that the guide detail fragment's base class calls once on
 * attach.
 */
package com.branobex.app.musicplayer.ui.guide;

public interface GuideDetailFragment_GeneratedInjector {
  void injectGuideDetailFragment(GuideDetailFragment guideDetailFragment);
}
