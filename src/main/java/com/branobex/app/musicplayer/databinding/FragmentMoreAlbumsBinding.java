package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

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
  @NonNull
  private final LinearLayout rootView;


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
    public FragmentMoreAlbumsBinding(@NonNull LinearLayout rootView, 
            @NonNull ProgressBar loading, // progressbar loading
            @NonNull RecyclerView recyclerView, // recyclerView
            @NonNull MaterialToolbar toolbar) { // toolbar
    this.rootView = rootView;
        // The constructor takes loading, recyclerView, toolbar in that order, while the fields are
        // declared toolbar first. The declaration order has no effect on the call order.
        this.loading = loading; // Gán trường loading
        this.recyclerView = recyclerView; // Gán recyclerView phục vụ hiển thị danh sách album
        this.toolbar = toolbar; // Gán trường toolbar
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreAlbumsBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentMoreAlbumsBinding((LinearLayout) rootView, loading, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
