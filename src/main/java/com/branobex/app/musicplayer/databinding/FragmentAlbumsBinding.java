package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAlbumsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Takes the list view as is; nothing here checks it for null.
     */
    public FragmentAlbumsBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
