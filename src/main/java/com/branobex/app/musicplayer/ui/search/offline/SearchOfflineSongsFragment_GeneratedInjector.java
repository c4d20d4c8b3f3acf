/*
 * Lets the component inject members into the songs search fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineSongsFragment_GeneratedInjector {
  void injectSearchOfflineSongsFragment(SearchOfflineSongsFragment searchOfflineSongsFragment);
}
