package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A RecyclerView then a TabLayout, stored as given without null checks.
   */
  public FragmentVideoBinding(@NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
