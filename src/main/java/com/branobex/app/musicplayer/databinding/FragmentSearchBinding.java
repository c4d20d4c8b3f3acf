/*
 * Binds the fragment_search layout: a LinearLayout root with a Material ChipGroup, a FrameLayout
 * for a search hint, and a MaterialToolbar. Both inflate overloads end in bind, which needs the
 * three children present and the root to be a LinearLayout.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup searchChipGroup;

  @NonNull
  public final FrameLayout searchHintContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup searchChipGroup,
      @NonNull FrameLayout searchHintContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.searchChipGroup = searchChipGroup;
    this.searchHintContainer = searchHintContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. With
   * false, parent only shapes the root's layout parameters.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // The checks run chip group, then hint container, then toolbar. id keeps the last id tried, so
    // after a break it names exactly the missing view, for example R.id.toolbar when only the
    // toolbar is absent.
    missingId: {
      id = R.id.search_chip_group;
      ChipGroup searchChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchChipGroup == null) {
        break missingId;
      }

      id = R.id.search_hint_container;
      FrameLayout searchHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHintContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three lookups have succeeded; the LinearLayout cast is the final requirement.
      return new FragmentSearchBinding((LinearLayout) rootView, searchChipGroup, searchHintContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
