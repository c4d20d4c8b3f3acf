package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the related layout, holding a single RecyclerView field.
 */
public final class FragmentRelatedBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentRelatedBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
