package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding class cho layout fragment_library_wrapper.xml
 */
public final class FragmentLibraryWrapperBinding implements ViewBinding { // Kế thừa interface chuẩn ViewBinding
  @NonNull
  private final LinearLayout rootView;


    // ---------------------------------------------
    // Thành phần (view) tham chiếu đến các widget trong layout XML
    // ---------------------------------------------

    @NonNull
    public final ViewPager2 ViewPager2; // Mapping đến ViewPager2 trong XML

    @NonNull
    public final TabLayout tabLayout; // Mapping đến TabLayout trong XML

    @NonNull
    public final MaterialToolbar toolbar; // Mapping đến MaterialToolbar trong XML


    // ---------------------------------------------
    // Constructor
    // ---------------------------------------------
    public FragmentLibraryWrapperBinding(@NonNull LinearLayout rootView, 
            @NonNull ViewPager2 ViewPager2, // Truyền pager vào
            @NonNull TabLayout tabLayout, // Truyền tabLayout vào
            @NonNull MaterialToolbar toolbar) { // Truyền toolbar vào
    this.rootView = rootView;
        // This class holds the same three view types as FragmentGuideBinding but is a separate
        // type tied to its own layout, so the two are not interchangeable.
        this.ViewPager2 = ViewPager2; // Khởi tạo pager
        this.tabLayout = tabLayout; // Khởi tạo tabLayout
        this.toolbar = toolbar; // Khởi tạo toolbar
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_library_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryWrapperBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ViewPager2;
      ViewPager2 ViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (ViewPager2 == null) {
        break missingId;
      }

      return new FragmentLibraryWrapperBinding((LinearLayout) rootView, ViewPager2, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
