package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogPlayQualityBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the list view as given; NonNull is a hint, not a runtime check.
     */
    public DialogPlayQualityBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
