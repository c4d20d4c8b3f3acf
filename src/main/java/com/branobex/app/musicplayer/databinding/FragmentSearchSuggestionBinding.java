package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the suggestion layout, exposing a single RecyclerView.
 */
public final class FragmentSearchSuggestionBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchSuggestionBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
