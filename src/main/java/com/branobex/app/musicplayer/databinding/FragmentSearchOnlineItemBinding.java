package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchOnlineItemBinding implements ViewBinding {
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The ProgressBar field here is named loading, not loadingProgress as in the quality binding.
   */
  public FragmentSearchOnlineItemBinding(@NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerView) {
    this.loading = loading;
    this.recyclerView = recyclerView;
  }
}
