package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Class ViewBinding cho Fragment đang sử dụng layout "fragment_genres.xml"
 */
public final class FragmentGenresBinding implements ViewBinding { // Class này implement interface ViewBinding (chuẩn hóa cho tất cả ViewBinding của Android)
  @NonNull
  private final LinearLayout rootView;


    // ===== Các thành phần có thể tương tác trong layout =====
    @NonNull
    public final RecyclerView recyclerView; // Tham chiếu tới RecyclerView trong layout

    // ===== Constructor =====
    public FragmentGenresBinding(@NonNull LinearLayout rootView, 
            @NonNull RecyclerView recyclerView // Truyền vào recyclerView
    ) {
    this.rootView = rootView;
        // The field is final, so this binding always points at this one RecyclerView; a new
        // inflation of the layout needs a new binding object.
        this.recyclerView = recyclerView; // Gán lại vào biến final để sử dụng ngoài
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_genres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenresBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGenresBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
