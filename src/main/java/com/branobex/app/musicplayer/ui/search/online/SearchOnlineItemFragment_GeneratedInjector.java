/*
 * Lets the component inject members into SearchOnlineItemFragment.
 */
package com.branobex.app.musicplayer.ui.search.online;

public interface SearchOnlineItemFragment_GeneratedInjector {
  void injectSearchOnlineItemFragment(SearchOnlineItemFragment searchOnlineItemFragment);
}
