/*
 * Binds the fragment_playlist_detail layout, whose root is a LinearLayout, to typed references for
 * eleven child views. These include an app bar with a collapsing toolbar, play and shuffle
 * buttons, a thumbnail, title and info texts, and a RecyclerView. Both inflate overloads hand the
 * inflated root to bind. bind looks up each required child in turn, stops at the first one missing
 * with a NullPointerException naming its id, and otherwise passes them all to the constructor.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentPlaylistDetailBinding implements ViewBinding { // Class implements interface ViewBinding
  /**
   * Private and exposed only through getRoot; bind sets it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final AppBarLayout appBarLayout; // Mapping với AppBarLayout trong XML

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout; // Mapping với CollapsingToolbarLayout

    @NonNull
    public final FloatingActionButton btnFloatShuffle; // Mapping với nút float shuffle

    @NonNull
    public final ImageButton btnMore; // Mapping với nút more

    @NonNull
    public final Button btnPlayAll; // Mapping nút play all

    @NonNull
    public final Button btnShuffle; // Mapping nút shuffle

    @NonNull
    public final ShapeableImageView imgThumb; // Mapping ảnh thumbnail

    @NonNull
    public final RecyclerView recyclerView; // Mapping RecyclerView

    @NonNull
    public final MaterialToolbar toolBar; // Mapping Toolbar

    @NonNull
    public final TextView tvInfo; // Mapping TextView info

    @NonNull
    public final TextView tvTitle; // Mapping TextView title

    // Constructor của binding class; truyền vào các tham chiếu view
    public FragmentPlaylistDetailBinding(@NonNull LinearLayout rootView, 
            @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull FloatingActionButton btnFloatShuffle,
            @NonNull ImageButton btnMore,
            @NonNull Button btnPlayAll,
            @NonNull Button btnShuffle,
            @NonNull ShapeableImageView imgThumb,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolBar,
            @NonNull TextView tvInfo,
            @NonNull TextView tvTitle
    ) {
    // Arguments are stored as given, with no checks. Their order here (app bar, collapsing
    // toolbar, then buttons) differs from the order bind uses to find them, so a new view must be
    // added to the constructor signature, these assignments and the bind lookups, matched by name.
    this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.btnFloatShuffle = btnFloatShuffle;
        this.btnMore = btnMore;
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.imgThumb = imgThumb;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, which leaves the root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_playlist_detail, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Each of the eleven lookups sets id before searching. When one fails and breaks out, id still
    // holds that view's id for the error message.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_float_shuffle;
      FloatingActionButton btnFloatShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatShuffle == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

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

      // collapsing_toolbar_layout is checked sixth, after the buttons, since these lookups follow
      // alphabetical id order rather than field order. If both it and tv_title are missing, only
      // collapsing_toolbar_layout is reported.
      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ShapeableImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the LinearLayout cast throws
      // ClassCastException if the layout root is of another type.
      return new FragmentPlaylistDetailBinding((LinearLayout) rootView, appBarLayout, collapsingToolbarLayout, btnFloatShuffle, btnMore, btnPlayAll, btnShuffle, imgThumb, recyclerView, toolBar, tvInfo, tvTitle);
    }
    // getResourceName turns the numeric id into its full name. For example, a missing btn_more
    // yields a message ending in the package name followed by :id/btn_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
