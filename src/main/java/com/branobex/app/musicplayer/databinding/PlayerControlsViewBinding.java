package com.branobex.app.musicplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBinding;

public final class PlayerControlsViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as media3's LegacyPlayerControlView, not the PlayerControlView used by the music
   * bindings.
   */
  @NonNull
  public final LegacyPlayerControlView controlsView;

  public PlayerControlsViewBinding(@NonNull View rootView,
      @NonNull LegacyPlayerControlView controlsView) {
    this.rootView = rootView;
    this.controlsView = controlsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
