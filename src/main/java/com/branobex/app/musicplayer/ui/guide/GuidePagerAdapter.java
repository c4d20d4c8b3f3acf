/*
 * Pager adapter with four fixed guide pages. Each page is a detail fragment built from two steps:
 * a platform-specific first image and text, then a second step shared by every page.
 */
package com.branobex.app.musicplayer.ui.guide;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.branobex.android.app.musicplayer.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class GuidePagerAdapter extends FragmentStateAdapter {

    /**
     * Must match the cases in createFragment, since positions 0 to 3 are the only ones handled.
     */
    public final int getItemCount() {
        return 4;
    }

    public GuidePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Position 2, for example, builds the instagram first step followed by the shared second step.
     * Any position outside 0 to 3 throws IllegalArgumentException.
     */
    public final Fragment createFragment(int position) {
        ArrayList items;
        switch(position) {
            case 0:
                items = CollectionsKt.arrayListOf(new GuideItem[]{new GuideItem(R.string.guide_facebook_first, R.drawable.ic_guide_facebook_first), new GuideItem(R.string.guide_facebook_second, R.drawable.ic_guide_facebook_second)});
                return GuideDetailFragment.Companion.newInstance(items);
            case 1:
                // The second step reuses the facebook string and drawable, as on every other page.
                items = CollectionsKt.arrayListOf(new GuideItem[]{new GuideItem(R.string.guide_tiktok_first, R.drawable.ic_guide_tiktok_first), new GuideItem(R.string.guide_facebook_second, R.drawable.ic_guide_facebook_second)});
                return GuideDetailFragment.Companion.newInstance(items);
            case 2:
                items = CollectionsKt.arrayListOf(new GuideItem[]{new GuideItem(R.string.guide_instagram_first, R.drawable.ic_guide_instagram_first), new GuideItem(R.string.guide_facebook_second, R.drawable.ic_guide_facebook_second)});
                return GuideDetailFragment.Companion.newInstance(items);
            case 3:
                items = CollectionsKt.arrayListOf(new GuideItem[]{new GuideItem(R.string.guide_twitter_first, R.drawable.ic_guide_twitter_first), new GuideItem(R.string.guide_facebook_second, R.drawable.ic_guide_facebook_second)});
                return GuideDetailFragment.Companion.newInstance(items);
            default:
                // Unreachable while getItemCount stays at 4.
                throw new IllegalArgumentException();
        }
    }

}
