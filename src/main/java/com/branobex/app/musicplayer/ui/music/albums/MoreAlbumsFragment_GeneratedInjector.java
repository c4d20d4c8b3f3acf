/*
 * Entry point with one method that injects dependencies into a MoreAlbumsFragment.
 */
package com.branobex.app.musicplayer.ui.music.albums;

public interface MoreAlbumsFragment_GeneratedInjector {
  void injectMoreAlbumsFragment(MoreAlbumsFragment moreAlbumsFragment);
}
