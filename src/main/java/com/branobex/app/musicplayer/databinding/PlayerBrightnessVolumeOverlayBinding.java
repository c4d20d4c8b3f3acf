/*
 * Binds the player_brightness_volume_overlay layout: a LinearLayout root with two matching groups,
 * one under brightness_ ids and one under volume_ ids. Each group is made of a RelativeLayout, an
 * AppCompatImageView and a ProgressBar. bind looks up the six children, brightness group first,
 * and throws with the resource name of the first one missing. The inflate overloads build the tree
 * and pass its root to bind. The binding only holds the views; it sets no icons or progress
 * values.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class PlayerBrightnessVolumeOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Takes the six views as given. Since the annotations do not check for null, bind is the path
   * that proves the views exist.
   */
  public PlayerBrightnessVolumeOverlayBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView brightnessImageView,
      @NonNull ProgressBar brightnessProgressBar,
      @NonNull RelativeLayout brightnessRelativeLayout,
      @NonNull AppCompatImageView volumeImageView, @NonNull ProgressBar volumeProgressBar,
      @NonNull RelativeLayout volumeRelativeLayout) {
    this.rootView = rootView;
    this.brightnessImageView = brightnessImageView;
    this.brightnessProgressBar = brightnessProgressBar;
    this.brightnessRelativeLayout = brightnessRelativeLayout;
    this.volumeImageView = volumeImageView;
    this.volumeProgressBar = volumeProgressBar;
    this.volumeRelativeLayout = volumeRelativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBrightnessVolumeOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBrightnessVolumeOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root is returned to bind. Attaching afterwards
    // with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.player_brightness_volume_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBrightnessVolumeOverlayBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Lookups go image, progress bar, then layout for brightness, and then the same three for
    // volume. For example, a layout lacking only volume_progress_bar passes four checks and
    // reports R.id.volume_progress_bar.
    missingId: {
      id = R.id.brightness_image_view;
      AppCompatImageView brightnessImageView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessImageView == null) {
        break missingId;
      }

      id = R.id.brightness_progress_bar;
      ProgressBar brightnessProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressBar == null) {
        break missingId;
      }

      id = R.id.brightness_relative_layout;
      RelativeLayout brightnessRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightnessRelativeLayout == null) {
        break missingId;
      }

      id = R.id.volume_image_view;
      AppCompatImageView volumeImageView = ViewBindings.findChildViewById(rootView, id);
      if (volumeImageView == null) {
        break missingId;
      }

      id = R.id.volume_progress_bar;
      ProgressBar volumeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressBar == null) {
        break missingId;
      }

      id = R.id.volume_relative_layout;
      RelativeLayout volumeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeRelativeLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is reached only once all six children are
      // found.
      return new PlayerBrightnessVolumeOverlayBinding((LinearLayout) rootView, brightnessImageView, brightnessProgressBar, brightnessRelativeLayout, volumeImageView, volumeProgressBar, volumeRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
