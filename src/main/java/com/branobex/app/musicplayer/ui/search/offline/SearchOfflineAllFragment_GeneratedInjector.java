/*
 * Lets the component inject members into the combined offline search fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineAllFragment_GeneratedInjector {
  void injectSearchOfflineAllFragment(SearchOfflineAllFragment searchOfflineAllFragment);
}
