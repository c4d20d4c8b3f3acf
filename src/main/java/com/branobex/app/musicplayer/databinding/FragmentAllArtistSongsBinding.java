package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Same views as the artist albums binding plus btnPlayBottom, which comes first among the fields
 * and the arguments.
 */
public final class FragmentAllArtistSongsBinding implements ViewBinding {

    @NonNull
    public final FloatingActionButton btnPlayBottom;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * All four types differ, so the compiler catches a misordered argument.
     */
    public FragmentAllArtistSongsBinding(@NonNull FloatingActionButton btnPlayBottom,
            @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar) {
        this.btnPlayBottom = btnPlayBottom;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
