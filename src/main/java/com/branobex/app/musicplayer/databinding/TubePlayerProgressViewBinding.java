package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * This layout has no container. The progress indicator is its root, so getRoot and the field
 * return the same view.
 */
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
}
