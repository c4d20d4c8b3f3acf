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
 * Class ViewBinding cho layout: fragment_guide_detail.xml
 */
public final class FragmentGuideDetailBinding implements ViewBinding { // Class này implements giao diện ViewBinding (chuẩn Android)
  @NonNull
  private final LinearLayout rootView;


    // ===== Trường đại diện cho view con =====
    @NonNull
    public final RecyclerView recyclerView; // View "recyclerView" của layout

    // ===== Constructor =====
    public FragmentGuideDetailBinding(@NonNull LinearLayout rootView, 
            @NonNull RecyclerView recyclerView) { // View "recyclerView"
    this.rootView = rootView;
        // This is the single reference held; the binding keeps nothing else from the layout.
        this.recyclerView = recyclerView;     // Gán lại biến recyclerView
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideDetailBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGuideDetailBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
