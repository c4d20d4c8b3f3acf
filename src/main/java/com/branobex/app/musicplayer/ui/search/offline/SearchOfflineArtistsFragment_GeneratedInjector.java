/*
 * Lets the component inject members into the artists search fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

public interface SearchOfflineArtistsFragment_GeneratedInjector {
  void injectSearchOfflineArtistsFragment(SearchOfflineArtistsFragment searchOfflineArtistsFragment);
}
