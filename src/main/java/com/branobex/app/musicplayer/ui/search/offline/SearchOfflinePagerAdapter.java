package com.branobex.app.musicplayer.ui.search.offline;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Six fixed tabs. Their order here must match the tab titles used by the pager.
 */
public final class SearchOfflinePagerAdapter extends FragmentStateAdapter {
  public SearchOfflinePagerAdapter(Fragment fragment) {
    super(fragment);
  }

  @Override
  public Fragment createFragment(int position) {
    // Each position creates a new instance, and the adapter may recreate pages after they are
    // destroyed.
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
      // Positions outside 0 to 5 cannot occur while getItemCount returns 6. Keep both in step when
      // adding a tab.
      default:
      throw new IllegalStateException();
    }
  }

  @Override
  public int getItemCount() {
    return 6;
  }
}
