/*
 * Binds the dialog_add_to_playlist layout, exposing the btn_new_playlist
 * ExtendedFloatingActionButton and the recycler_view RecyclerView beside its LinearLayout root.
 * inflate inflates without attaching, adds the root to the parent when asked, and then delegates
 * to bind. bind finds both children in a fixed order and stops at the first absent one. It names
 * that id in the thrown NullPointerException.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class DialogAddToPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final ExtendedFloatingActionButton btnNewPlaylist;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogAddToPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ExtendedFloatingActionButton btnNewPlaylist,
            @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
        this.btnNewPlaylist = btnNewPlaylist;
        this.recyclerView = recyclerView;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_to_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToPlaylistBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // The labelled block lets every failed lookup break to the single throw below, with id set to
    // the view that failed. When all views are found, the block is left through the return
    // instead.
    missingId: {
      id = R.id.btn_new_playlist;
      ExtendedFloatingActionButton btnNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPlaylist == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddToPlaylistBinding((LinearLayout) rootView, btnNewPlaylist, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
