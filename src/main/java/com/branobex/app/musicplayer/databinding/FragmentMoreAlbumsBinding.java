package com.branobex.app.musicplayer.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout fragment_more_albums.xml
 * <p>
 * Giúp truy cập view an toàn, không cần dùng findViewById mỗi lần.
 */
public final class FragmentMoreAlbumsBinding implements ViewBinding {

    /**
     * Tham chiếu đến MaterialToolbar toolbar trong XML.
     */
    @NonNull public final MaterialToolbar toolbar;

    /**
     * Tham chiếu đến ProgressBar loading trong XML.
     */
    @NonNull public final ProgressBar loading;

    /**
     * Tham chiếu đến RecyclerView recyclerView trong XML.
     */
    @NonNull public final RecyclerView recyclerView;

    /**
     * Constructor: các tham số loading, recyclerView, toolbar được gán vào các trường tương ứng.
     */
    public FragmentMoreAlbumsBinding(
            @NonNull ProgressBar loading, // progressbar loading
            @NonNull RecyclerView recyclerView, // recyclerView
            @NonNull MaterialToolbar toolbar) { // toolbar
        // The constructor takes loading, recyclerView, toolbar in that order, while the fields are
        // declared toolbar first. The declaration order has no effect on the call order.
        this.loading = loading; // Gán trường loading
        this.recyclerView = recyclerView; // Gán recyclerView phục vụ hiển thị danh sách album
        this.toolbar = toolbar; // Gán trường toolbar
    }
}
