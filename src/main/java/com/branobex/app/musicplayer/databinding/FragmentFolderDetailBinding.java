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

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout: fragment_folder_detail.xml
 */
public final class FragmentFolderDetailBinding implements ViewBinding { // Class này kế thừa interface ViewBinding để triển khai cơ chế binding
  @NonNull
  private final LinearLayout rootView;

    // Biến tham chiếu đến RecyclerView trong layout
    @NonNull public final RecyclerView recyclerView;
    // Biến tham chiếu đến MaterialToolbar trong layout
    @NonNull public final MaterialToolbar toolBar;
    // Constructor: truyền vào recyclerView và toolBar
    public FragmentFolderDetailBinding(@NonNull LinearLayout rootView, 
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
        // @NonNull is only an annotation and is not checked at runtime, so a null argument is
        // stored as is and fails later, on first use.
        this.recyclerView = recyclerView; // Gán biến thành viên
        // The constructor does no lookup; the caller must pass views that were already found in
        // the inflated layout.
        this.toolBar = toolBar;           // Gán biến thành viên
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new FragmentFolderDetailBinding((LinearLayout) rootView, recyclerView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
