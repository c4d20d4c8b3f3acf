package com.branobex.app.musicplayer.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout: fragment_genres_detail.xml
 * Gán các widget (view) trong layout thành các thuộc tính public, tiện lợi cho truy cập trong code.
 */
public final class FragmentGenresDetailBinding implements ViewBinding { // Class này kế thừa interface ViewBinding để triển khai cơ chế binding

    // ========== Các trường đại diện cho từng view con trong layout ==========

    @NonNull public final Button btnPlayAll;            // Nút "Play All"
    /**
     * btnPlayAll and btnShuffle are both plain Buttons, so their type alone cannot tell them
     * apart.
     */
    @NonNull public final Button btnShuffle;            // Nút "Shuffle"
    @NonNull public final MaterialToolbar detailToolbar;// Toolbar chi tiết
    @NonNull public final RecyclerView recyclerView;    // Danh sách bài hát trong thể loại

    // ========= Constructor =========
    public FragmentGenresDetailBinding(
            @NonNull Button btnPlayAll,                  // Truyền vào nút play all
            @NonNull Button btnShuffle,                  // Truyền vào nút shuffle
            @NonNull MaterialToolbar detailToolbar,      // Truyền vào toolbar
            @NonNull RecyclerView recyclerView           // Truyền vào recycler view
    ) {
        // Parameter order is btnPlayAll, btnShuffle, detailToolbar, recyclerView; swapping the two
        // Button arguments at a call site still compiles but binds the wrong buttons.
        this.btnPlayAll = btnPlayAll;       // Gán lại
        this.btnShuffle = btnShuffle;       // Gán lại
        this.detailToolbar = detailToolbar; // Gán lại
        this.recyclerView = recyclerView;   // Gán lại
    }
}
