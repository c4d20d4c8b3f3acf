package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding holding one ViewPager2, named pagerTab.
 */
public final class FragmentTabWrapperBinding implements ViewBinding {
  @NonNull
  public final ViewPager2 pagerTab;

  public FragmentTabWrapperBinding(@NonNull ViewPager2 pagerTab) {
    this.pagerTab = pagerTab;
  }
}
