/*
 * Binds the player_fast_seek_seconds_view layout, inflated into a required parent that then acts
 * as the root. bind finds three AppCompatImageViews, a LinearLayout container and a seconds
 * TextView, in that order, and throws naming the first one missing.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class PlayerFastSeekSecondsViewBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view passed to bind. No cast is applied, so any View type
   * is accepted as root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final LinearLayout triangleContainer;

  @NonNull
  public final TextView tvSeconds;

  public PlayerFastSeekSecondsViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull LinearLayout triangleContainer,
      @NonNull TextView tvSeconds) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.triangleContainer = triangleContainer;
    this.tvSeconds = tvSeconds;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFastSeekSecondsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit null check guards both the inflation and bind, which each need the container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.player_fast_seek_seconds_view, parent);
    // bind runs on parent because inflating with a parent attaches the contents to it and returns
    // parent, not a separate layout root.
    return bind(parent);
  }

  @NonNull
  public static PlayerFastSeekSecondsViewBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // icon1, icon2 and icon3 are separate ids checked in that order, followed by
    // triangle_container and tv_seconds. A layout missing icon2 and tv_seconds reports icon2.
    missingId: {
      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.triangle_container;
      LinearLayout triangleContainer = ViewBindings.findChildViewById(rootView, id);
      if (triangleContainer == null) {
        break missingId;
      }

      id = R.id.tv_seconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      // With no root cast, the root's type cannot make this step fail.
      return new PlayerFastSeekSecondsViewBinding(rootView, icon1, icon2, icon3, triangleContainer, tvSeconds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
