/*
 * Binds the dialog_playing_more_menu layout, whose ConstraintLayout root holds a required
 * recycler_view RecyclerView. inflate builds the tree from the layout resource, adds it to the
 * parent only when attachToParent is set, and hands the root to bind. bind resolves recycler_view
 * once and keeps it in a final field, so later access needs no further lookup.
 */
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

public final class DialogPlayingMoreMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


    @NonNull
    public final RecyclerView recyclerView;

    public DialogPlayingMoreMenuBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayingMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayingMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_playing_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains recycler_view, but the root itself must be a
   * ConstraintLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static DialogPlayingMoreMenuBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogPlayingMoreMenuBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Reached only by the break, with id still holding R.id.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
