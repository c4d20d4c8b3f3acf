package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the new-playlist button and the playlist list, both final and set once.
 */
public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


    // Đây là tham chiếu đến nút thêm playlist mới trên giao diện.
    @NonNull public final ExtendedFloatingActionButton btnNewPlaylist;

    // Đây là tham chiếu đến RecyclerView chứa danh sách các playlist.
    @NonNull public final RecyclerView recyclerView;

    // Constructor.
    // btnNewPlaylist: Tham số kiểu ExtendedFloatingActionButton.
    // recyclerView: Tham số kiểu RecyclerView.
    public FragmentPlaylistBinding(@NonNull ConstraintLayout rootView, 
            @NonNull ExtendedFloatingActionButton btnNewPlaylist,
            @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
        // The two types differ, so swapping the arguments fails to compile instead of binding the
        // wrong view.
        this.btnNewPlaylist = btnNewPlaylist; // Gán cho biến public.
        this.recyclerView = recyclerView;     // Gán cho biến public.
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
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

      return new FragmentPlaylistBinding((ConstraintLayout) rootView, btnNewPlaylist, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
