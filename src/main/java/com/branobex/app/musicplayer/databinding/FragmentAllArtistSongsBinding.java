/*
 * Binds the fragment_all_artist_songs layout, exposing the btn_play_bottom FloatingActionButton,
 * the loading ProgressBar, the recycler_view RecyclerView and the toolbar MaterialToolbar under a
 * ConstraintLayout root. inflate builds the tree and attaches it to parent if asked. bind then
 * resolves the four children once into final fields. If any child is absent, bind throws
 * NullPointerException naming the first one not found, and no binding is created.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentAllArtistSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


    @NonNull
    public final FloatingActionButton btnPlayBottom;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Argument order matches the order in which bind finds the views; the constructor does no
     * checks of its own.
     */
    public FragmentAllArtistSongsBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton btnPlayBottom,
            @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
        this.btnPlayBottom = btnPlayBottom;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllArtistSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllArtistSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the ConstraintLayout root that bind
    // expects, while parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_all_artist_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllArtistSongsBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // The block is left either by the return, once all four children are found, or by a break that
    // carries the failing id down to the throw.
    missingId: {
      id = R.id.btn_play_bottom;
      FloatingActionButton btnPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBottom == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentAllArtistSongsBinding((ConstraintLayout) rootView, btnPlayBottom, loading, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
