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
 * Class ViewBinding cho layout fragment_guide.xml
 */
public final class FragmentGuideBinding implements ViewBinding { // Class binding implements interface ViewBinding
  @NonNull
  private final LinearLayout rootView;


    // Biến tham chiếu đến các thành phần view bên trong layout, đều public để truy cập được từ ngoài
    @NonNull public final ViewPager2 pager; // ViewPager2 dùng để vuốt qua các trang
    /**
     * tabLayout and pager are held side by side, but this class never connects the tabs to the
     * pager itself.
     */
    @NonNull public final TabLayout tabLayout; // TabLayout đi kèm pager
    @NonNull public final MaterialToolbar toolbar; // MaterialToolbar của giao diện

    // Constructor của class
    public FragmentGuideBinding(@NonNull LinearLayout rootView, 
            @NonNull ViewPager2 pager, // Tham số: ViewPager2 (pager)
            @NonNull TabLayout tabLayout, // Tham số: TabLayout (tabLayout)
            @NonNull MaterialToolbar toolbar) { // Tham số: MaterialToolbar (toolbar)
    this.rootView = rootView;
        // All three types differ, so passing the arguments in the wrong order fails to compile
        // rather than binding the wrong view.
        this.pager = pager; // Gán pager
        this.tabLayout = tabLayout; // Gán tabLayout
        this.toolbar = toolbar; // Gán toolbar
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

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

      return new FragmentGuideBinding((LinearLayout) rootView, pager, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
