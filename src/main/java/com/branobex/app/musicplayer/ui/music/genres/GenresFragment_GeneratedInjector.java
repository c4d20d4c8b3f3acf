/*
 * Declares the one method through which the fragment's component injects GenresFragment.
 */
package com.branobex.app.musicplayer.ui.music.genres;

public interface GenresFragment_GeneratedInjector {
  void injectGenresFragment(GenresFragment genresFragment);
}
