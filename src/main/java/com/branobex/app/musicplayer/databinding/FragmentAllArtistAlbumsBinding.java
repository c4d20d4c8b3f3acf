package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentAllArtistAlbumsBinding implements ViewBinding {

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Each argument has a distinct type, so a swapped pair fails to compile instead of binding the
     * wrong view.
     */
    public FragmentAllArtistAlbumsBinding(@NonNull ProgressBar loading,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
