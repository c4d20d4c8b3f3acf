/*
 * Lets the component inject members into the videos search fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineVideosFragment_GeneratedInjector {
  void injectSearchOfflineVideosFragment(SearchOfflineVideosFragment searchOfflineVideosFragment);
}
