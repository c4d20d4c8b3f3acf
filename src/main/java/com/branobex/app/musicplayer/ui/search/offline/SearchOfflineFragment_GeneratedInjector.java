/*
 * Lets the component inject members into SearchOfflineFragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineFragment_GeneratedInjector {
  void injectSearchOfflineFragment(SearchOfflineFragment searchOfflineFragment);
}
