package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Both views sit in final fields set once by the constructor; NonNull is not checked at runtime.
 */
public final class DialogAddToPlaylistBinding implements ViewBinding {

    @NonNull
    public final ExtendedFloatingActionButton btnNewPlaylist;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogAddToPlaylistBinding(@NonNull ExtendedFloatingActionButton btnNewPlaylist,
            @NonNull RecyclerView recyclerView) {
        this.btnNewPlaylist = btnNewPlaylist;
        this.recyclerView = recyclerView;
    }
}
