/*
 * Binds the fragment_artist_detail layout, giving typed access to the play-all and shuffle
 * buttons, the detail_thumb ShapeableImageView and the detail_toolbar MaterialToolbar. It also
 * exposes the recycler_view RecyclerView and the tv_artist_title TextView. inflate creates the
 * tree and attaches it if asked, and bind then resolves all six children under the LinearLayout
 * root into final fields. bind either finds every child or fails: the first child it cannot find
 * stops the lookups and is named in a NullPointerException.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentArtistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final Button btnPlayAll;

    @NonNull
    public final Button btnShuffle;

    @NonNull
    public final ShapeableImageView detailThumb;

    @NonNull
    public final MaterialToolbar detailToolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvArtistTitle;

    /**
     * Parameter order mirrors bind's lookup order. The two Buttons share a type, so swapping
     * btnPlayAll and btnShuffle would compile but wire the buttons backwards.
     */
    public FragmentArtistDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnPlayAll, @NonNull Button btnShuffle,
            @NonNull ShapeableImageView detailThumb, @NonNull MaterialToolbar detailToolbar,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvArtistTitle) {
    this.rootView = rootView;
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.recyclerView = recyclerView;
        this.tvArtistTitle = tvArtistTitle;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout root instead of parent,
    // which bind needs to search and cast. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_artist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Example: if detail_toolbar is absent, the two buttons and detail_thumb are found first. The
    // fourth lookup returns null, and the block breaks with id equal to R.id.detail_toolbar.
    missingId: {
      id = R.id.btn_play_all;
      Button btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      Button btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.detail_thumb;
      ShapeableImageView detailThumb = ViewBindings.findChildViewById(rootView, id);
      if (detailThumb == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      MaterialToolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_artist_title;
      TextView tvArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentArtistDetailBinding((LinearLayout) rootView, btnPlayAll, btnShuffle, detailThumb, detailToolbar, recyclerView, tvArtistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
