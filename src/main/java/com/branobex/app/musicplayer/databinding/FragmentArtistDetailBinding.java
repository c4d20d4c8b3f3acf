package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Unlike the album detail binding, there is no blurred thumbnail or info line here.
 */
public final class FragmentArtistDetailBinding implements ViewBinding {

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
     * btnPlayAll and btnShuffle are both Button; keep the declared order, since swapping them
     * compiles and binds play-all to the shuffle view.
     */
    public FragmentArtistDetailBinding(@NonNull Button btnPlayAll, @NonNull Button btnShuffle,
            @NonNull ShapeableImageView detailThumb, @NonNull MaterialToolbar detailToolbar,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvArtistTitle) {
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.recyclerView = recyclerView;
        this.tvArtistTitle = tvArtistTitle;
    }
}
