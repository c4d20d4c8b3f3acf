package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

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
  @NonNull
  private final LinearLayout rootView;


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
    public FragmentLanguageBinding(@NonNull LinearLayout rootView, 
            @NonNull Button btnOk,                  // Tham chiếu button OK
            @NonNull RecyclerView recyclerView) {   // Tham chiếu RecyclerView chứa danh sách các ngôn ngữ
    this.rootView = rootView;
        // The two types differ, so swapping the arguments fails to compile instead of binding the
        // wrong view.
        this.btnOk = btnOk;                         // Đặt btnOk cho object này
        this.recyclerView = recyclerView;           // Đặt recyclerView cho object này
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentLanguageBinding((LinearLayout) rootView, btnOk, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
