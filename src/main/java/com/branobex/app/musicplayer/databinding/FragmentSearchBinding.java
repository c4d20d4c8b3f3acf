package com.branobex.app.musicplayer.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final ChipGroup searchChipGroup;

  @NonNull
  public final FrameLayout searchHintContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Fields are final and set once here. The three views have distinct types, so a mismatched
   * argument order fails to compile.
   */
  public FragmentSearchBinding(@NonNull ChipGroup searchChipGroup,
      @NonNull FrameLayout searchHintContainer, @NonNull MaterialToolbar toolbar) {
    this.searchChipGroup = searchChipGroup;
    this.searchHintContainer = searchHintContainer;
    this.toolbar = toolbar;
  }
}
