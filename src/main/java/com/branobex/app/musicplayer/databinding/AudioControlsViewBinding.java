/*
 * Exposes the controls_view PlayerControlView of the audio_controls_view layout through a binding.
 * Unlike the other bindings, inflate attaches the layout straight into the caller's parent and
 * binds the parent itself, so getRoot returns that parent. bind can also be called on any view
 * that already contains controls_view. If controls_view is absent, bind raises
 * NullPointerException naming its id.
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

public final class AudioControlsViewBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final PlayerControlView controlsView;

    public AudioControlsViewBinding(@NonNull View rootView,
            @NonNull PlayerControlView controlsView) {
        this.rootView = rootView;
        this.controlsView = controlsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioControlsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.controls_view;
            PlayerControlView controlsView = ViewBindings.findChildViewById(rootView, id);
            if (controlsView == null) {
                break missingId;
            }

            return new AudioControlsViewBinding(rootView, controlsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  public static AudioControlsViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this explicit check fails early with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, which is why bind receives
    // parent rather than a new root.
    inflater.inflate(R.layout.audio_controls_view, parent);
    return bind(parent);
  }
}
