/*
 * Supplies the six offline search pages for ViewPager2. Each request builds a new fragment chosen
 * by position, and tab titles are read from string resources through the host fragment.
 */
package com.branobex.app.musicplayer.ui.search.offline;

import androidx.fragment.app.Fragment;
import com.branobex.android.app.musicplayer.R;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SearchOfflinePagerAdapter extends FragmentStateAdapter {
  private final Fragment fragment;

  public SearchOfflinePagerAdapter(Fragment fragment) {
    super(fragment);
    this.fragment = fragment;
  }

  // Tab titles in the same order as the pages below.
  public CharSequence getPageTitle(int position) {
    // The array length must stay equal to getItemCount. A position outside 0 to 5 throws
    // ArrayIndexOutOfBoundsException.
    int[] titles = {R.string.all, R.string.songs, R.string.videos, R.string.albums, R.string.artists, R.string.genres};
    return fragment.getString(titles[position]);
  }

  @Override
  public Fragment createFragment(int position) {
    switch(position) {
      case 0:
      return new SearchOfflineAllFragment();
      case 1:
      return new SearchOfflineSongsFragment();
      case 2:
      return new SearchOfflineVideosFragment();
      case 3:
      return new SearchOfflineAlbumsFragment();
      case 4:
      return new SearchOfflineArtistsFragment();
      case 5:
      return new SearchOfflineGenresFragment();
      default:
      // Reached only for positions outside 0 to 5, which ViewPager2 does not request while the
      // count is 6.
      throw new IllegalStateException();
    }
  }

  @Override
  public int getItemCount() {
    return 6;
  }
}
