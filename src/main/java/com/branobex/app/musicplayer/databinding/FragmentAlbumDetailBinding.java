/*
 * Binds the fragment_album_detail layout, giving typed access to the play-all and shuffle buttons,
 * the detail_thumb ShapeableImageView and the detail_toolbar MaterialToolbar. It also exposes the
 * img_thumb_blur ImageView, the recycler_view list and two album TextViews. inflate builds the
 * tree and attaches it if asked; bind then resolves each of the eight children under the
 * LinearLayout root. Every field is final and filled once, so the binding reflects the tree it was
 * bound to and never queries it again. A fragment can also call bind on a view it inflated itself.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentAlbumDetailBinding implements ViewBinding {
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
    public final ImageView imgThumbBlur;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvAlbumInfo;

    @NonNull
    public final TextView tvAlbumTitle;

    /**
     * Parameters follow the order in which bind passes them. Swapping two arguments of the same
     * type, such as the two Buttons or the two TextViews, would compile but bind the wrong views.
     */
    public FragmentAlbumDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnPlayAll, @NonNull Button btnShuffle,
            @NonNull ShapeableImageView detailThumb, @NonNull MaterialToolbar detailToolbar,
            @NonNull ImageView imgThumbBlur, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvAlbumInfo, @NonNull TextView tvAlbumTitle) {
    this.rootView = rootView;
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.imgThumbBlur = imgThumbBlur;
        this.recyclerView = recyclerView;
        this.tvAlbumInfo = tvAlbumInfo;
        this.tvAlbumTitle = tvAlbumTitle;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false the inflater returns the layout root, not parent, so bind
    // searches the fragment's own tree. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Each step overwrites id before its lookup, so when a lookup returns null the break leaves id
    // pointing at that child. For example, an absent img_thumb_blur is reported as img_thumb_blur
    // even though four earlier views were found.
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

      id = R.id.img_thumb_blur;
      ImageView imgThumbBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbBlur == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Reached only when all eight children are found; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new FragmentAlbumDetailBinding((LinearLayout) rootView, btnPlayAll, btnShuffle, detailThumb, detailToolbar, imgThumbBlur, recyclerView, tvAlbumInfo, tvAlbumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
