/*
 * Binds the fragment_tabs layout: a LinearLayout root with a RecyclerView under recycler_tabs and
 * a TextView under tv_new_tab, both required.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerTabs;

  @NonNull
  public final TextView tvNewTab;

  public FragmentTabsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerTabs, @NonNull TextView tvNewTab) {
    this.rootView = rootView;
    this.recyclerTabs = recyclerTabs;
    this.tvNewTab = tvNewTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. addView attaches it
    // afterwards on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      // The list is matched by recycler_tabs, not recycler_view. It is checked before tv_new_tab,
      // so a layout missing both reports recycler_tabs.
      id = R.id.recycler_tabs;
      RecyclerView recyclerTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTabs == null) {
        break missingId;
      }

      id = R.id.tv_new_tab;
      TextView tvNewTab = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTab == null) {
        break missingId;
      }

      // Both children are present; the LinearLayout cast is the last condition.
      return new FragmentTabsBinding((LinearLayout) rootView, recyclerTabs, tvNewTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
