/*
 * Lets the fragment component inject dependencies into a RelatedFragment instance.
 */
package com.branobex.app.musicplayer.ui.related;

public interface RelatedFragment_GeneratedInjector {
  void injectRelatedFragment(RelatedFragment relatedFragment);
}
