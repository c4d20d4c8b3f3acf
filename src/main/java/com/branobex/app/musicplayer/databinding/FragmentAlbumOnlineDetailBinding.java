/*
 * Binds the fragment_album_online_detail layout, which holds fifteen named children under a
 * LinearLayout root. They are three ImageButtons, a FloatingActionButton, an AppBarLayout, two
 * FrameLayouts, a MaterialToolbar, a ShapeableImageView, an ImageView, a ProgressBar, a
 * RecyclerView and three TextViews. Callers reach the binding through inflate, which creates the
 * tree and attaches it if asked, or through bind on an existing root. Both paths resolve every
 * child once into final fields. bind returns a binding only after all fifteen lookups succeed;
 * otherwise it throws NullPointerException naming the first absent id.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentAlbumOnlineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final ImageButton btnAddToPlaylist;

    @NonNull
    public final ImageButton btnPlayAll;

    @NonNull
    public final FloatingActionButton btnPlayBottom;

    @NonNull
    public final ImageButton btnShare;

    @NonNull
    public final AppBarLayout detailAppBar;

    /**
     * detail_thumb is typed as a FrameLayout here, not as an image view, so image calls go through
     * imgThumb or imgThumbBlur instead.
     */
    @NonNull
    public final FrameLayout detailThumb;

    @NonNull
    public final MaterialToolbar detailToolbar;

    @NonNull
    public final ShapeableImageView imgThumb;

    @NonNull
    public final ImageView imgThumbBlur;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * toolbarTitleParent is the FrameLayout found by toolbar_title_parent. tvToolbarTitle is
     * looked up separately, so bind does not check how the two are nested.
     */
    @NonNull
    public final FrameLayout toolbarTitleParent;

    @NonNull
    public final TextView tvAlbumInfo;

    @NonNull
    public final TextView tvAlbumTitle;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Takes sixteen parameters in bind's lookup order, root first. Several share a type (three
     * ImageButtons, two FrameLayouts, three TextViews), so a reordered argument still compiles and
     * silently binds the wrong view.
     */
    public FragmentAlbumOnlineDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAddToPlaylist,
            @NonNull ImageButton btnPlayAll, @NonNull FloatingActionButton btnPlayBottom,
            @NonNull ImageButton btnShare, @NonNull AppBarLayout detailAppBar,
            @NonNull FrameLayout detailThumb, @NonNull MaterialToolbar detailToolbar,
            @NonNull ShapeableImageView imgThumb, @NonNull ImageView imgThumbBlur,
            @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout toolbarTitleParent, @NonNull TextView tvAlbumInfo,
            @NonNull TextView tvAlbumTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
        this.btnAddToPlaylist = btnAddToPlaylist;
        this.btnPlayAll = btnPlayAll;
        this.btnPlayBottom = btnPlayBottom;
        this.btnShare = btnShare;
        this.detailAppBar = detailAppBar;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.imgThumb = imgThumb;
        this.imgThumbBlur = imgThumbBlur;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbarTitleParent = toolbarTitleParent;
        this.tvAlbumInfo = tvAlbumInfo;
        this.tvAlbumTitle = tvAlbumTitle;
        this.tvToolbarTitle = tvToolbarTitle;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumOnlineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumOnlineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the returned view is the layout root with the parent's
    // layout params applied. parent must be non-null when attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_album_online_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumOnlineDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Fifteen lookups run from btn_add_to_playlist to tv_toolbar_title. A null result at any step
    // breaks out with id left at that step. For instance, an absent loading view is reported as
    // loading, and recycler_view and the four lookups after it never run.
    missingId: {
      id = R.id.btn_add_to_playlist;
      ImageButton btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_play_all;
      ImageButton btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btn_play_bottom;
      FloatingActionButton btnPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBottom == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.detail_app_bar;
      AppBarLayout detailAppBar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppBar == null) {
        break missingId;
      }

      // The id detail_thumb resolves to a FrameLayout in this layout, so the generic
      // findChildViewById returns it typed as FrameLayout. A different view type at that id would
      // throw ClassCastException on assignment.
      id = R.id.detail_thumb;
      FrameLayout detailThumb = ViewBindings.findChildViewById(rootView, id);
      if (detailThumb == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      MaterialToolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ShapeableImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.img_thumb_blur;
      ImageView imgThumbBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbBlur == null) {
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

      id = R.id.toolbar_title_parent;
      FrameLayout toolbarTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleParent == null) {
        break missingId;
      }

      id = R.id.tv_album_info;
      TextView tvAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumInfo == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen children are found; the cast requires a LinearLayout root.
      return new FragmentAlbumOnlineDetailBinding((LinearLayout) rootView, btnAddToPlaylist, btnPlayAll, btnPlayBottom, btnShare, detailAppBar, detailThumb, detailToolbar, imgThumb, imgThumbBlur, loading, recyclerView, toolbarTitleParent, tvAlbumInfo, tvAlbumTitle, tvToolbarTitle);
    }
    // getResourceName converts id to text of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
