/*
 * Binds the music_header_view layout, which is inflated straight into a required parent. That
 * parent becomes the root and must contain a Media3 PlayerControlView under controls_view.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branobex.android.app.musicplayer.R;

public final class MusicHeaderViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PlayerControlView controlsView;

  /**
   * Accepts any View as root, since the root here is whatever container the layout was added to.
   */
  public MusicHeaderViewBinding(@NonNull View rootView, @NonNull PlayerControlView controlsView) {
    this.rootView = rootView;
    this.controlsView = controlsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicHeaderViewBinding bind(@NonNull View rootView) {
    // Falls through to the exception naming the first missing child view.
    int id;
    // One lookup; when it fails, id holds R.id.controls_view and the message names it.
    missingId: {
      id = R.id.controls_view;
      PlayerControlView controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }

      return new MusicHeaderViewBinding(rootView, controlsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MusicHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the layout's contents to parent. bind is
    // therefore called on parent itself.
    inflater.inflate(R.layout.music_header_view, parent);
    return bind(parent);
  }
}
