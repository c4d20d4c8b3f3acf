package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Class ViewBinding cho layout fragment_guide.xml
 */
public final class FragmentGuideBinding implements ViewBinding { // Class binding implements interface ViewBinding

    // Biến tham chiếu đến các thành phần view bên trong layout, đều public để truy cập được từ ngoài
    @NonNull public final ViewPager2 pager; // ViewPager2 dùng để vuốt qua các trang
    /**
     * tabLayout and pager are held side by side, but this class never connects the tabs to the
     * pager itself.
     */
    @NonNull public final TabLayout tabLayout; // TabLayout đi kèm pager
    @NonNull public final MaterialToolbar toolbar; // MaterialToolbar của giao diện

    // Constructor của class
    public FragmentGuideBinding(
            @NonNull ViewPager2 pager, // Tham số: ViewPager2 (pager)
            @NonNull TabLayout tabLayout, // Tham số: TabLayout (tabLayout)
            @NonNull MaterialToolbar toolbar) { // Tham số: MaterialToolbar (toolbar)
        // All three types differ, so passing the arguments in the wrong order fails to compile
        // rather than binding the wrong view.
        this.pager = pager; // Gán pager
        this.tabLayout = tabLayout; // Gán tabLayout
        this.toolbar = toolbar; // Gán toolbar
    }
}
