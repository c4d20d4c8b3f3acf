package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout: fragment_folder_detail.xml
 */
public final class FragmentFolderDetailBinding implements ViewBinding { // Class này kế thừa interface ViewBinding để triển khai cơ chế binding
    // Biến tham chiếu đến RecyclerView trong layout
    @NonNull public final RecyclerView recyclerView;
    // Biến tham chiếu đến MaterialToolbar trong layout
    @NonNull public final MaterialToolbar toolBar;
    // Constructor: truyền vào recyclerView và toolBar
    public FragmentFolderDetailBinding(
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolBar) {
        // @NonNull is only an annotation and is not checked at runtime, so a null argument is
        // stored as is and fails later, on first use.
        this.recyclerView = recyclerView; // Gán biến thành viên
        // The constructor does no lookup; the caller must pass views that were already found in
        // the inflated layout.
        this.toolBar = toolBar;           // Gán biến thành viên
    }
}
