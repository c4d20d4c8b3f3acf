package com.branobex.app.musicplayer.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchDetailBinding implements ViewBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewSuggestion;

  /**
   * recyclerView and recyclerViewSuggestion share a type, as do btnBack and btnClear. Swapping
   * either pair still compiles, so keep the argument order matched to the field names.
   */
  public FragmentSearchDetailBinding(@NonNull ImageButton btnBack, @NonNull ImageButton btnClear,
      @NonNull EditText edtSearch, @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewSuggestion) {
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.edtSearch = edtSearch;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.recyclerViewSuggestion = recyclerViewSuggestion;
  }
}
