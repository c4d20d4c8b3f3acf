package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout: fragment_mood_detail.xml
 */
public final class FragmentMoodDetailBinding implements ViewBinding { // Class binding bắt buộc implements ViewBinding

    // Tham chiếu các view trong layout
    @NonNull public final ProgressBar loading;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final MaterialToolbar toolbar;

    // Constructor binding
    public FragmentMoodDetailBinding(
            @NonNull ProgressBar loading, // Tham chiếu view ProgressBar loading
            @NonNull RecyclerView recyclerView, // Tham chiếu view RecyclerView recyclerView
            @NonNull MaterialToolbar toolbar) { // Tham chiếu view MaterialToolbar toolbar
        // The parameter order is loading, recyclerView, toolbar. All three types differ, so a
        // mix-up fails to compile.
        this.loading = loading; // Khởi tạo biến loading
        this.recyclerView = recyclerView; // Khởi tạo biến recyclerView
        this.toolbar = toolbar; // Khởi tạo biến toolbar
    }
}
