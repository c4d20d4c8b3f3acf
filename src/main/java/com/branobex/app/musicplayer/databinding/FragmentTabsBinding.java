package com.branobex.app.musicplayer.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTabsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerTabs;

  @NonNull
  public final TextView tvNewTab;

  /**
   * Stores the RecyclerView and the TextView as given. Their types differ, so the compiler checks
   * the argument order.
   */
  public FragmentTabsBinding(@NonNull RecyclerView recyclerTabs, @NonNull TextView tvNewTab) {
    this.recyclerTabs = recyclerTabs;
    this.tvNewTab = tvNewTab;
  }
}
