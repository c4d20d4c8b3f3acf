package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogPlayingMoreMenuBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds only the list; the final field cannot be repointed after construction.
     */
    public DialogPlayingMoreMenuBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
