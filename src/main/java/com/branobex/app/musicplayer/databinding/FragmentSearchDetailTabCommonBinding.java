/*
 * Binds the fragment_search_detail_tab_common layout, a ConstraintLayout root holding one
 * RecyclerView. bind is declared ahead of the inflate overloads, but both inflate paths still end
 * in it.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branobex.android.app.musicplayer.R;

public final class FragmentSearchDetailTabCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the root and the list without checks; bind is the path that guarantees the RecyclerView
   * exists.
   */
  public FragmentSearchDetailTabCommonBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSearchDetailTabCommonBinding bind(@NonNull View rootView) {
    // Falls through to the exception naming the first missing child view.
    int id;
    missingId: {
      // A missing recycler_view breaks out before the root cast. So a tree with a wrong root type
      // and a missing list still reports the missing id, not a ClassCastException.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new FragmentSearchDetailTabCommonBinding(constraintLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDetailTabCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDetailTabCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives this layout's root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search_detail_tab_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
