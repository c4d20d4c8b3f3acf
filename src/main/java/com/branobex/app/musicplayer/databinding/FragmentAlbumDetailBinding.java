package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds references only; it neither inflates nor finds views, so whoever builds it supplies all
 * eight.
 */
public final class FragmentAlbumDetailBinding implements ViewBinding {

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
     * Eight views in declaration order; the Button pair and the TextView pair each share a type,
     * so swapping either pair compiles but binds the wrong view.
     */
    public FragmentAlbumDetailBinding(@NonNull Button btnPlayAll, @NonNull Button btnShuffle,
            @NonNull ShapeableImageView detailThumb, @NonNull MaterialToolbar detailToolbar,
            @NonNull ImageView imgThumbBlur, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvAlbumInfo, @NonNull TextView tvAlbumTitle) {
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.imgThumbBlur = imgThumbBlur;
        this.recyclerView = recyclerView;
        this.tvAlbumInfo = tvAlbumInfo;
        this.tvAlbumTitle = tvAlbumTitle;
    }
}
