package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentChooseAudioBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the list as given; NonNull here is a hint, not checked.
     */
    public FragmentChooseAudioBinding(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
