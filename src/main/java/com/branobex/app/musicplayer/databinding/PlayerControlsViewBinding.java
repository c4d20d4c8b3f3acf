/*
 * Binds the player_controls_view layout by inflating it into a required parent and binding from
 * that parent. The parent must then contain a Media3 LegacyPlayerControlView under controls_view.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.viewbinding.ViewBinding;

public final class PlayerControlsViewBinding implements ViewBinding {
  /**
   * The parent or view given to bind, typed as View because no layout-defined root type is cast
   * here.
   */
  @NonNull
  public final View rootView;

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

  @NonNull
  public static PlayerControlsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejected explicitly, since the parent both receives the inflated views and serves as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.player_controls_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerControlsViewBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.controls_view;
      // The view under controls_view must be a LegacyPlayerControlView. A different type there
      // fails the assignment with ClassCastException rather than the missing-view message.
      LegacyPlayerControlView controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }

      return new PlayerControlsViewBinding(rootView, controlsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
