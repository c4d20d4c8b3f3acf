/*
 * Lets the component inject members into the albums search fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineAlbumsFragment_GeneratedInjector {
  void injectSearchOfflineAlbumsFragment(SearchOfflineAlbumsFragment searchOfflineAlbumsFragment);
}
