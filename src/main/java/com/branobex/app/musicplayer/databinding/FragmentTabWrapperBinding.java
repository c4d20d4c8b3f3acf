/*
 * Binds the fragment_tab_wrapper layout, a LinearLayout root with one ViewPager2 under id
 * pager_tab.
 */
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

public final class FragmentTabWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pagerTab;

  public FragmentTabWrapperBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pagerTab) {
    this.rootView = rootView;
    this.pagerTab = pagerTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value on this layout's root rather than on parent. A true
    // attachToParent then needs parent to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tab_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabWrapperBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      // The id is pager_tab, not view_pager, so a layout using the latter fails here and the
      // message names R.id.pager_tab.
      id = R.id.pager_tab;
      ViewPager2 pagerTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerTab == null) {
        break missingId;
      }

      // Cast to LinearLayout only after the pager is found.
      return new FragmentTabWrapperBinding((LinearLayout) rootView, pagerTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
