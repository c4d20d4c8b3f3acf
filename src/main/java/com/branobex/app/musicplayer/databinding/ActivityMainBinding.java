/*
 * Binds the activity_main layout to typed fields, so callers reach its views without doing their
 * own id lookups. Callers inflate through either inflate overload, and both overloads end in bind;
 * callers can also call bind on a view they already have. bind checks the layout for the
 * bg_status_cover and nav_host_fragment children and throws if either is absent. Otherwise it
 * wraps the FrameLayout root together with the status cover view.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;


    @NonNull
    public final View bgStatusCover;

    public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull View bgStatusCover) {
    this.rootView = rootView;
        this.bgStatusCover = bgStatusCover;
    }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // but returns the layout's own root, which is what bind needs. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.bg_status_cover;
      View bgStatusCover = ViewBindings.findChildViewById(rootView, id);
      if (bgStatusCover == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, bgStatusCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
