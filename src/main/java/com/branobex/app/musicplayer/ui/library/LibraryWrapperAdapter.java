/*
 * Supplies the library pages to a ViewPager2: videos, tracks and playlists, each created as a new
 * fragment for its position, together with matching page titles.
 */
package com.branobex.app.musicplayer.ui.library;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.branobex.android.app.musicplayer.R;

import com.branobex.app.musicplayer.ui.music.songs.TracksFragment;
import com.branobex.app.musicplayer.ui.playlist.PlaylistFragment;

public final class LibraryWrapperAdapter extends FragmentStateAdapter {
    public LibraryWrapperAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The cases must stay in step with getItemCount. Any other position throws
        // ArrayIndexOutOfBoundsException.
        switch (position) {
            case 0: return new VideoFragment();
            case 1: return new TracksFragment();
            case 2: return new PlaylistFragment();
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public int getItemCount() {return 3;}

    public CharSequence getPageTitle(int position) {
        // Every position other than 0 or 1 falls through to playlists, so both 2 and an
        // out-of-range 5 give the playlists title.
        return StringUtils.getString(position == 0 ? R.string.videos : position == 1 ? R.string.music : R.string.playlists);
    }
}
