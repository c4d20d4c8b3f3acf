/*
 * Supplies the five library tabs to a ViewPager2. createFragment and getPageTitle share one
 * position order: playlists, songs, albums, artists, genres. getItemCount returns 5 to match.
 */
package com.branobex.app.musicplayer.ui.music;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.branobex.android.app.musicplayer.R;

import com.branobex.app.musicplayer.ui.music.albums.AlbumsFragment;
import com.branobex.app.musicplayer.ui.music.artists.ArtistsFragment;
import com.branobex.app.musicplayer.ui.music.genres.GenresFragment;
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment;
import com.branobex.app.musicplayer.ui.playlist.PlaylistFragment;

public final class LibraryPagerAdapter extends FragmentStateAdapter {

    public LibraryPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Returns a new fragment on every call, as FragmentStateAdapter expects; for example,
        // position 2 yields an AlbumsFragment.
        return switch (position) {
            case 0 -> new PlaylistFragment();
            case 1 -> new TracksFragment();
            case 2 -> new AlbumsFragment();
            case 3 -> new ArtistsFragment();
            case 4 -> new GenresFragment();
            // Positions outside 0 to 4 throw.
            default -> throw new ArrayIndexOutOfBoundsException();
        };
    }

    @Override
    public final int getItemCount() {
        return 5;
    }

    public CharSequence getPageTitle(int position) {
        // This order must stay aligned with createFragment; position 2 gives R.string.albums, and
        // an index past 4 throws from the array access.
        int[] titles = {R.string.playlists, R.string.songs, R.string.albums, R.string.artists, R.string.genres};
        return StringUtils.getString(titles[position]);
    }
}
