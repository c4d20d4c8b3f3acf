/*
 * Supplies four ViewPager2 pages of online search results, each a new SearchOnlineItemFragment
 * built through its companion factory. Titles are read from string resources via the host
 * fragment.
 */
package com.branobex.app.musicplayer.ui.search.online;

import androidx.fragment.app.Fragment;
import com.branobex.android.app.musicplayer.R;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SearchOnlinePagerAdapter extends FragmentStateAdapter {
  private final Fragment fragment;

  public SearchOnlinePagerAdapter(Fragment fragment) {
    super(fragment);
    this.fragment = fragment;
  }

  // Tab titles in the same order as the pages below.
  public CharSequence getPageTitle(int position) {
    // Four entries, matching getItemCount.
    int[] titles = {R.string.songs, R.string.videos, R.string.albums, R.string.artists};
    return fragment.getString(titles[position]);
  }

  @Override
  public Fragment createFragment(int position) {
    switch(position) {
      case 0:
      return SearchOnlineItemFragment.Companion.newInstance(0);
      case 1:
      return SearchOnlineItemFragment.Companion.newInstance(1);
      case 2:
      // The factory argument is not the position here: page 2, titled albums, passes 3, and page
      // 3, titled artists, passes 2.
      return SearchOnlineItemFragment.Companion.newInstance(3);
      case 3:
      return SearchOnlineItemFragment.Companion.newInstance(2);
      default:
      throw new IllegalStateException();
    }
  }

  @Override
  public int getItemCount() {
    return 4;
  }
}
