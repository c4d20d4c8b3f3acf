package com.branobex.app.musicplayer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final View bgSplash;

  @NonNull
  public final ImageView icSplash;

  @NonNull
  public final LinearProgressIndicator loadingProgress;

  /**
   * bgSplash is typed as a plain View, so any view type under that ID fits. loadingProgress is a
   * Material LinearProgressIndicator.
   */
  public FragmentSplashBinding(@NonNull View bgSplash, @NonNull ImageView icSplash,
      @NonNull LinearProgressIndicator loadingProgress) {
    this.bgSplash = bgSplash;
    this.icSplash = icSplash;
    this.loadingProgress = loadingProgress;
  }
}
