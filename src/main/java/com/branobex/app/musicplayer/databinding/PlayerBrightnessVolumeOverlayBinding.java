package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class PlayerBrightnessVolumeOverlayBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView brightnessImageView;

  @NonNull
  public final ProgressBar brightnessProgressBar;

  @NonNull
  public final RelativeLayout brightnessRelativeLayout;

  @NonNull
  public final AppCompatImageView volumeImageView;

  @NonNull
  public final ProgressBar volumeProgressBar;

  @NonNull
  public final RelativeLayout volumeRelativeLayout;

  /**
   * The six arguments form two same-typed triples, brightness then volume. Swapping a brightness
   * view with its volume counterpart compiles, so keep them in field order.
   */
  public PlayerBrightnessVolumeOverlayBinding(@NonNull AppCompatImageView brightnessImageView,
      @NonNull ProgressBar brightnessProgressBar,
      @NonNull RelativeLayout brightnessRelativeLayout,
      @NonNull AppCompatImageView volumeImageView, @NonNull ProgressBar volumeProgressBar,
      @NonNull RelativeLayout volumeRelativeLayout) {
    this.brightnessImageView = brightnessImageView;
    this.brightnessProgressBar = brightnessProgressBar;
    this.brightnessRelativeLayout = brightnessRelativeLayout;
    this.volumeImageView = volumeImageView;
    this.volumeProgressBar = volumeProgressBar;
    this.volumeRelativeLayout = volumeRelativeLayout;
  }
}
