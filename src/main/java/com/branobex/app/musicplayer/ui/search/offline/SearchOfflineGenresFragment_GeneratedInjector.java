/*
 * Lets the component inject members into the genres search fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineGenresFragment_GeneratedInjector {
  void injectSearchOfflineGenresFragment(SearchOfflineGenresFragment searchOfflineGenresFragment);
}
