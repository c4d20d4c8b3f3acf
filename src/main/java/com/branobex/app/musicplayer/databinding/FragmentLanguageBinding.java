package com.branobex.app.musicplayer.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding cho layout fragment_language.xml
 * <p>
 * Giúp truy cập trực tiếp các view (btnOk, recyclerView) trong code fragment mà không cần findViewById.
 */
public final class FragmentLanguageBinding implements ViewBinding {

    // ---------------------------------------------------------------------------------------------
    // Phần tham chiếu các view trong layout XML
    // ---------------------------------------------------------------------------------------------

    @NonNull public final Button btnOk; // Nút để xác nhận người dùng chọn ngôn ngữ

    /**
     * This binding stores only views. It keeps no chosen language, so confirming with btnOk needs
     * selection state held outside this class.
     */
    @NonNull public final RecyclerView recyclerView; // Danh sách các ngôn ngữ hiển thị lên để người dùng chọn

    // ---------------------------------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------------------------------
    public FragmentLanguageBinding(
            @NonNull Button btnOk,                  // Tham chiếu button OK
            @NonNull RecyclerView recyclerView) {   // Tham chiếu RecyclerView chứa danh sách các ngôn ngữ
        // The two types differ, so swapping the arguments fails to compile instead of binding the
        // wrong view.
        this.btnOk = btnOk;                         // Đặt btnOk cho object này
        this.recyclerView = recyclerView;           // Đặt recyclerView cho object này
    }
}
