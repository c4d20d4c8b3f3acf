package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the app bar, tab strip and pager of this layout as final references set once in the
 * constructor.
 */
public final class FragmentMusicBinding implements ViewBinding { // Class này triển khai interface ViewBinding

    // Các trường public để truy cập từng view trong layout
    @NonNull public final AppBarLayout appBarLayout;

    // Trường này lưu instance của TabLayout để truy cập trực tiếp trong code
    @NonNull public final TabLayout tabLayout;

    // Trường này lưu instance của ViewPager2 để truy cập trong code Fragment
    @NonNull public final ViewPager2 pager;

    // Constructor
    public FragmentMusicBinding(
            @NonNull AppBarLayout appBarLayout,       // Gán cho trường public appBarLayout
            @NonNull ViewPager2 pager,                // Gán pager cho việc truy cập ViewPager2 trong fragment
            @NonNull TabLayout tabLayout) {           // Gán tabLayout để thao tác tab trong fragment
        // The constructor order is appBarLayout, pager, tabLayout, which differs from the field
        // order. All three types differ, so a mix-up fails to compile.
        this.appBarLayout = appBarLayout;             // Gán instance này cho trường public
        this.pager = pager;                           // Gán lại ViewPager2
        this.tabLayout = tabLayout;                   // Gán lại TabLayout, dùng với pager
    }
}
