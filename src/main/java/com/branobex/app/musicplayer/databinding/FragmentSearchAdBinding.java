/*
 * Wraps the fragment_search_ad layout, whose root is a FrameLayout with no child views referenced
 * by id, so binding needs no lookups.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchAdBinding implements ViewBinding {
  /**
   * Public, so it can be read directly as well as through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  public FragmentSearchAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAdBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly with an exception naming rootView. No child lookup touches the
    // view before the cast, and casting null would succeed and store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentSearchAdBinding((FrameLayout) rootView);
  }
}
