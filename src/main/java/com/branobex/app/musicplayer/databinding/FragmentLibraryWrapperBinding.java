package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding class cho layout fragment_library_wrapper.xml
 */
public final class FragmentLibraryWrapperBinding implements ViewBinding { // Kế thừa interface chuẩn ViewBinding

    // ---------------------------------------------
    // Thành phần (view) tham chiếu đến các widget trong layout XML
    // ---------------------------------------------

    @NonNull
    public final ViewPager2 pager; // Mapping đến ViewPager2 trong XML

    @NonNull
    public final TabLayout tabLayout; // Mapping đến TabLayout trong XML

    @NonNull
    public final MaterialToolbar toolbar; // Mapping đến MaterialToolbar trong XML


    // ---------------------------------------------
    // Constructor
    // ---------------------------------------------
    public FragmentLibraryWrapperBinding(
            @NonNull ViewPager2 pager, // Truyền pager vào
            @NonNull TabLayout tabLayout, // Truyền tabLayout vào
            @NonNull MaterialToolbar toolbar) { // Truyền toolbar vào
        // This class holds the same three view types as FragmentGuideBinding but is a separate
        // type tied to its own layout, so the two are not interchangeable.
        this.pager = pager; // Khởi tạo pager
        this.tabLayout = tabLayout; // Khởi tạo tabLayout
        this.toolbar = toolbar; // Khởi tạo toolbar
    }
}
