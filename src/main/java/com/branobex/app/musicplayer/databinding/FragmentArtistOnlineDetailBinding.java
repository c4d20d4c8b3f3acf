package com.branobex.app.musicplayer.databinding;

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

    /**
     * Inside this class a bare FrameLayout or RecyclerView in an expression names the field, not
     * the type, so static members of those classes need the full class name.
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
     * The two Button slots share a type and must stay in declared order.
     */
    public FragmentArtistOnlineDetailBinding(@NonNull FrameLayout frameLayout,
            @NonNull RecyclerView recyclerView, @NonNull Button btnPlayAll,
            @NonNull Button btnShuffle, @NonNull ImageView detailThumb,
            @NonNull MaterialToolbar detailToolbar, @NonNull ProgressBar loading,
            @NonNull TextView tvArtistTitle) {
        this.FrameLayout = frameLayout;
        this.RecyclerView = recyclerView;
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.detailThumb = detailThumb;
        this.detailToolbar = detailToolbar;
        this.loading = loading;
        this.tvArtistTitle = tvArtistTitle;
    }
}
