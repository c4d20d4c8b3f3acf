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

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout: fragment_genres_detail.xml
 * Gán các widget (view) trong layout thành các thuộc tính public, tiện lợi cho truy cập trong code.
 */
public final class FragmentGenresDetailBinding implements ViewBinding { // Class này kế thừa interface ViewBinding để triển khai cơ chế binding
  @NonNull
  private final LinearLayout rootView;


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
    public FragmentGenresDetailBinding(@NonNull LinearLayout rootView, 
            @NonNull Button btnPlayAll,                  // Truyền vào nút play all
            @NonNull Button btnShuffle,                  // Truyền vào nút shuffle
            @NonNull MaterialToolbar detailToolbar,      // Truyền vào toolbar
            @NonNull RecyclerView recyclerView           // Truyền vào recycler view
    ) {
    this.rootView = rootView;
        // Parameter order is btnPlayAll, btnShuffle, detailToolbar, recyclerView; swapping the two
        // Button arguments at a call site still compiles but binds the wrong buttons.
        this.btnPlayAll = btnPlayAll;       // Gán lại
        this.btnShuffle = btnShuffle;       // Gán lại
        this.detailToolbar = detailToolbar; // Gán lại
        this.recyclerView = recyclerView;   // Gán lại
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenresDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenresDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_genres_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenresDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.btn_play_all;
      Button btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      Button btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      MaterialToolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGenresDetailBinding((LinearLayout) rootView, btnPlayAll, btnShuffle, detailToolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
