package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the new-playlist button and the playlist list, both final and set once.
 */
public final class FragmentPlaylistBinding implements ViewBinding {

    // Đây là tham chiếu đến nút thêm playlist mới trên giao diện.
    @NonNull public final ExtendedFloatingActionButton btnNewPlaylist;

    // Đây là tham chiếu đến RecyclerView chứa danh sách các playlist.
    @NonNull public final RecyclerView recyclerView;

    // Constructor.
    // btnNewPlaylist: Tham số kiểu ExtendedFloatingActionButton.
    // recyclerView: Tham số kiểu RecyclerView.
    public FragmentPlaylistBinding(
            @NonNull ExtendedFloatingActionButton btnNewPlaylist,
            @NonNull RecyclerView recyclerView) {
        // The two types differ, so swapping the arguments fails to compile instead of binding the
        // wrong view.
        this.btnNewPlaylist = btnNewPlaylist; // Gán cho biến public.
        this.recyclerView = recyclerView;     // Gán cho biến public.
    }
}
