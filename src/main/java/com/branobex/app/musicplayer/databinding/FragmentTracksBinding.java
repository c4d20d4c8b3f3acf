package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class FragmentTracksBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A RecyclerView then a TabLayout, stored as given, in the same shape as the video binding.
   */
  public FragmentTracksBinding(@NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout) {
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
