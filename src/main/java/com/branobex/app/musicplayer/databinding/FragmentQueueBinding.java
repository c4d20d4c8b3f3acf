package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the queue layout, exposing only its RecyclerView.
 */
public final class FragmentQueueBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentQueueBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
