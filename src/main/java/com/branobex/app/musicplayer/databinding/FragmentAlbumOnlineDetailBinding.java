package com.branobex.app.musicplayer.databinding;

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

/**
 * detailThumb here is a FrameLayout, not the ShapeableImageView of the same name in the album
 * detail binding; the image itself is imgThumb.
 */
public final class FragmentAlbumOnlineDetailBinding implements ViewBinding {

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
     * toolbarTitleParent shares the FrameLayout type with detailThumb, so only constructor order
     * keeps them apart.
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
     * Fifteen views in declaration order. The three ImageButton slots, two FrameLayout slots and
     * three TextView slots share types, so a misplaced argument within any group compiles and
     * binds the wrong view.
     */
    public FragmentAlbumOnlineDetailBinding(@NonNull ImageButton btnAddToPlaylist,
            @NonNull ImageButton btnPlayAll, @NonNull FloatingActionButton btnPlayBottom,
            @NonNull ImageButton btnShare, @NonNull AppBarLayout detailAppBar,
            @NonNull FrameLayout detailThumb, @NonNull MaterialToolbar detailToolbar,
            @NonNull ShapeableImageView imgThumb, @NonNull ImageView imgThumbBlur,
            @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout toolbarTitleParent, @NonNull TextView tvAlbumInfo,
            @NonNull TextView tvAlbumTitle, @NonNull TextView tvToolbarTitle) {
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
}
