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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the app bar, tab strip and pager of this layout as final references set once in the
 * constructor.
 */
public final class FragmentMusicBinding implements ViewBinding { // Class này triển khai interface ViewBinding
  @NonNull
  private final LinearLayout rootView;


    // Các trường public để truy cập từng view trong layout
    @NonNull public final AppBarLayout AppBarLayout;

    // Trường này lưu instance của TabLayout để truy cập trực tiếp trong code
    @NonNull public final TabLayout tabLayout;

    // Trường này lưu instance của ViewPager2 để truy cập trong code Fragment
    @NonNull public final ViewPager2 ViewPager2;

    // Constructor
    public FragmentMusicBinding(@NonNull LinearLayout rootView, 
            @NonNull AppBarLayout AppBarLayout,       // Gán cho trường public appBarLayout
            @NonNull ViewPager2 ViewPager2,                // Gán pager cho việc truy cập ViewPager2 trong fragment
            @NonNull TabLayout tabLayout) {           // Gán tabLayout để thao tác tab trong fragment
    this.rootView = rootView;
        // The constructor order is appBarLayout, pager, tabLayout, which differs from the field
        // order. All three types differ, so a mix-up fails to compile.
        this.AppBarLayout = AppBarLayout;             // Gán instance này cho trường public
        this.ViewPager2 = ViewPager2;                           // Gán lại ViewPager2
        this.tabLayout = tabLayout;                   // Gán lại TabLayout, dùng với pager
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.AppBarLayout;
      AppBarLayout AppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (AppBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.ViewPager2;
      ViewPager2 ViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (ViewPager2 == null) {
        break missingId;
      }

      return new FragmentMusicBinding((LinearLayout) rootView, AppBarLayout, ViewPager2, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
