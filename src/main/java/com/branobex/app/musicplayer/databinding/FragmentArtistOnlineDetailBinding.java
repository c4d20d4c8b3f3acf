/*
 * Binds the fragment_artist_online_detail layout to eight required children under a LinearLayout
 * root. They include the views found by the ids FrameLayout and RecyclerView, two buttons, a
 * detail_thumb ImageView, a toolbar, a ProgressBar and the artist title TextView. inflate builds
 * the tree and passes its root to bind, or bind wraps a root the caller already has. bind's lookup
 * order differs from the constructor's parameter order, so bind collects each child into a local
 * first and only then passes them in constructor order.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentArtistOnlineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    /**
     * The field names FrameLayout and RecyclerView match their type names. Where a simple name
     * could mean either a variable or a type, Java picks the variable, so inside this class
     * FrameLayout followed by a dot refers to the field.
     */
    @NonNull
    public final FrameLayout FrameLayout;

    @NonNull
    public final RecyclerView RecyclerView;

    @NonNull
    public final Button btnPlayAll;

    @NonNull
    public final Button btnShuffle;

    @NonNull
    public final ImageView detailThumb;

    @NonNull
    public final MaterialToolbar detailToolbar;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView tvArtistTitle;

    /**
     * The lowercase parameters frameLayout and recyclerView feed the capitalised fields. They are
     * the second and third arguments here, but bind finds them fifth and seventh.
     */
    public FragmentArtistOnlineDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull RecyclerView recyclerView, @NonNull Button btnPlayAll,
            @NonNull Button btnShuffle, @NonNull ImageView detailThumb,
            @NonNull MaterialToolbar detailToolbar, @NonNull ProgressBar loading,
            @NonNull TextView tvArtistTitle) {
    this.rootView = rootView;
        this.FrameLayout = frameLayout;
        this.RecyclerView = recyclerView;
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.loading = loading;
        this.tvArtistTitle = tvArtistTitle;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistOnlineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistOnlineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_artist_online_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistOnlineDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Lookups run in this order: btn_play_all, btn_shuffle, detail_thumb, detail_toolbar,
    // FrameLayout, loading, RecyclerView, tv_artist_title. For instance, an absent RecyclerView
    // view is reported only after the six views before it are found.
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
      ImageView detailThumb = ViewBindings.findChildViewById(rootView, id);
      if (detailThumb == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      MaterialToolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.FrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.RecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_artist_title;
      TextView tvArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistTitle == null) {
        break missingId;
      }

      // Reorders the locals into constructor order, moving frameLayout and recyclerView ahead of
      // the buttons. The root must be a LinearLayout for the cast to succeed.
      return new FragmentArtistOnlineDetailBinding((LinearLayout) rootView, frameLayout, recyclerView, btnPlayAll, btnShuffle, detailThumb, detailToolbar, loading, tvArtistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
