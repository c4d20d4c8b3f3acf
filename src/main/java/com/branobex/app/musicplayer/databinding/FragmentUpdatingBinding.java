/*
 * Binds the fragment_updating layout, a LinearLayout root with one TextView under tv_updating,
 * either by inflation or through bind on an existing view.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import androidx.viewbinding.ViewBinding;

/**
 * The update sheet: the text that tells how the yt-dlp update goes.
 */
public final class FragmentUpdatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpdating;

  public FragmentUpdatingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUpdating) {
    this.rootView = rootView;
    this.tvUpdating = tvUpdating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view on the layout root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_updating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatingBinding bind(@NonNull View rootView) {
    // With one child, bind uses a direct null check instead of a labeled block. It builds the
    // message inline by concatenation, naming R.id.tv_updating when that view is missing.
    TextView tvUpdating = ViewBindings.findChildViewById(rootView, R.id.tv_updating);
    if (tvUpdating == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tv_updating));
    }
    // Reached only with tv_updating found; the cast requires the root to be a LinearLayout.
    return new FragmentUpdatingBinding((LinearLayout) rootView, tvUpdating);
  }
}
