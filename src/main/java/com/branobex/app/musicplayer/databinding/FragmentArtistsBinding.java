package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentArtistsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Keeps the list view in a final field, fixed for this binding's life.
     */
    public FragmentArtistsBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
