package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentChooseCaptionBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * One final field, so the list cannot be replaced once the binding exists.
     */
    public FragmentChooseCaptionBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
