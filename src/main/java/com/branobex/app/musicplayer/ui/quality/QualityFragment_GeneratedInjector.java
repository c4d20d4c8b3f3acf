/*
 * Injection entry point the component implements to fill a QualityFragment.
 */
package com.branobex.app.musicplayer.ui.quality;

public interface QualityFragment_GeneratedInjector {
  void injectQualityFragment(QualityFragment qualityFragment);
}
