/*
 * Supplies the video player's bottom pager: page 0 is a QueueFragment and page 1 is a
 * RelatedFragment.
 */
package com.branobex.app.musicplayer.ui.playing.video;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.branobex.app.musicplayer.ui.queue.QueueFragment;
import com.branobex.app.musicplayer.ui.related.RelatedFragment;

public final class VideoPlayerBottomTabPagerAdapter extends FragmentStateAdapter {

    /**
     * The page count that getItemCount returns; it starts at 0, so no pages show, and any value
     * above 2 makes createFragment throw.
     */
    public int items = 0;

    public VideoPlayerBottomTabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new QueueFragment();
            case 1:
                return new RelatedFragment();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public int getItemCount() {
        return items;
    }
}
