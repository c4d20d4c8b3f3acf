/*
 * Injection contract used by Hilt_TabsFragment when it attaches.
 */
package com.branobex.app.musicplayer.ui.tab;

public interface TabsFragment_GeneratedInjector {
  void injectTabsFragment(TabsFragment tabsFragment);
}
