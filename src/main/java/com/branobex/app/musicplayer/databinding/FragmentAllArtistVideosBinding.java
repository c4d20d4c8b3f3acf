package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentAllArtistVideosBinding implements ViewBinding {

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The three argument types are distinct, so misordered arguments are rejected at compile time
     * instead of mixing views.
     */
    public FragmentAllArtistVideosBinding(@NonNull ProgressBar loading,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
