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
 * ViewBinding cho layout: fragment_mood_detail.xml
 */
public final class FragmentMoodDetailBinding implements ViewBinding { // Class binding bắt buộc implements ViewBinding
  @NonNull
  private final LinearLayout rootView;


    // Tham chiếu các view trong layout
    @NonNull public final ProgressBar loading;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final MaterialToolbar toolbar;

    // Constructor binding
    public FragmentMoodDetailBinding(@NonNull LinearLayout rootView, 
            @NonNull ProgressBar loading, // Tham chiếu view ProgressBar loading
            @NonNull RecyclerView recyclerView, // Tham chiếu view RecyclerView recyclerView
            @NonNull MaterialToolbar toolbar) { // Tham chiếu view MaterialToolbar toolbar
    this.rootView = rootView;
        // The parameter order is loading, recyclerView, toolbar. All three types differ, so a
        // mix-up fails to compile.
        this.loading = loading; // Khởi tạo biến loading
        this.recyclerView = recyclerView; // Khởi tạo biến recyclerView
        this.toolbar = toolbar; // Khởi tạo biến toolbar
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mood_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoodDetailBinding bind(@NonNull View rootView) {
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

      return new FragmentMoodDetailBinding((LinearLayout) rootView, loading, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
