package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Class ViewBinding cho layout: fragment_guide_detail.xml
 */
public final class FragmentGuideDetailBinding implements ViewBinding { // Class này implements giao diện ViewBinding (chuẩn Android)

    // ===== Trường đại diện cho view con =====
    @NonNull
    public final RecyclerView recyclerView; // View "recyclerView" của layout

    // ===== Constructor =====
    public FragmentGuideDetailBinding(
            @NonNull RecyclerView recyclerView) { // View "recyclerView"
        // This is the single reference held; the binding keeps nothing else from the layout.
        this.recyclerView = recyclerView;     // Gán lại biến recyclerView
    }
}
