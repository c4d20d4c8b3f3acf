/*
 * Binds the fragment_splash layout: a LinearLayout root with a background View, an ImageView and a
 * Material LinearProgressIndicator, all three required by bind.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries the id bg_splash.
   */
  @NonNull
  public final View bgSplash;

  @NonNull
  public final ImageView icSplash;

  @NonNull
  public final LinearProgressIndicator loadingProgress;

  public FragmentSplashBinding(@NonNull LinearLayout rootView, @NonNull View bgSplash, @NonNull ImageView icSplash,
      @NonNull LinearProgressIndicator loadingProgress) {
    this.rootView = rootView;
    this.bgSplash = bgSplash;
    this.icSplash = icSplash;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root reaches bind. The optional attach
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // bg_splash, ic_splash and loading_progress are tried in that order. The first one absent is
    // named in the exception, and the rest are not searched.
    missingId: {
      id = R.id.bg_splash;
      View bgSplash = ViewBindings.findChildViewById(rootView, id);
      if (bgSplash == null) {
        break missingId;
      }

      id = R.id.ic_splash;
      ImageView icSplash = ViewBindings.findChildViewById(rootView, id);
      if (icSplash == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LinearProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here after
      // the three lookups pass.
      return new FragmentSplashBinding((LinearLayout) rootView, bgSplash, icSplash, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
