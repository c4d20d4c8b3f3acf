package com.branobex.app.musicplayer.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Class ViewBinding cho Fragment đang sử dụng layout "fragment_genres.xml"
 */
public final class FragmentGenresBinding implements ViewBinding { // Class này implement interface ViewBinding (chuẩn hóa cho tất cả ViewBinding của Android)

    // ===== Các thành phần có thể tương tác trong layout =====
    @NonNull
    public final RecyclerView recyclerView; // Tham chiếu tới RecyclerView trong layout

    // ===== Constructor =====
    public FragmentGenresBinding(
            @NonNull RecyclerView recyclerView // Truyền vào recyclerView
    ) {
        // The field is final, so this binding always points at this one RecyclerView; a new
        // inflation of the layout needs a new binding object.
        this.recyclerView = recyclerView; // Gán lại vào biến final để sử dụng ngoài
    }
}
