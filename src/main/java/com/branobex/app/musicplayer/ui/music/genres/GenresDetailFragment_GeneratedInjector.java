/*
 * Declares the one method through which the fragment's component injects GenresDetailFragment.
 */
package com.branobex.app.musicplayer.ui.music.genres;

public interface GenresDetailFragment_GeneratedInjector {
  void injectGenresDetailFragment(GenresDetailFragment genresDetailFragment);
}
