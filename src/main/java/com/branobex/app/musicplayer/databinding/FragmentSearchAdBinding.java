package com.branobex.app.musicplayer.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentSearchAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the FrameLayout passed to the constructor, so callers get the concrete type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
