/*
 * Wraps a layout whose root is itself a LinearProgressIndicator, so the binding holds just that
 * one view and getRoot returns it. inflate inflates unattached, optionally adds the root to
 * parent, then calls bind, which only checks for null and casts.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class TubePlayerProgressViewBinding implements ViewBinding {
  @NonNull
  public final LinearProgressIndicator playerLinearProgressIndicator;

  public TubePlayerProgressViewBinding(
      @NonNull LinearProgressIndicator playerLinearProgressIndicator) {
    this.playerLinearProgressIndicator = playerLinearProgressIndicator;
  }

  @Override
  @NonNull
  public LinearProgressIndicator getRoot() {
    return playerLinearProgressIndicator;
  }

  @NonNull
  public static TubePlayerProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TubePlayerProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tube_player_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TubePlayerProgressViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast without error and produce a binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is needed. A root of any other view type throws ClassCastException.
    LinearProgressIndicator playerLinearProgressIndicator = (LinearProgressIndicator) rootView;
    return new TubePlayerProgressViewBinding(playerLinearProgressIndicator);
  }
}
