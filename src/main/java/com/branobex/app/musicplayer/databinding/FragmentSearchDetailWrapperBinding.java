/*
 * Binds the fragment_search_detail_wrapper layout: a LinearLayout root with back and clear
 * buttons, a search EditText, a Material BottomNavigationView, a TabLayout and a
 * FragmentContainerView. bind checks the six children in a fixed order and throws with the
 * resource name of the first missing one. The inflate overloads build the tree and delegate to
 * bind.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSearchDetailWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final BottomNavigationView searchDetailMenu;

  @NonNull
  public final FragmentContainerView searchTabsParent;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Plain assignment of all seven views. Callers building the binding directly must supply the
   * real views, since only bind looks them up.
   */
  public FragmentSearchDetailWrapperBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnClear, @NonNull EditText edtSearch,
      @NonNull BottomNavigationView searchDetailMenu,
      @NonNull FragmentContainerView searchTabsParent, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.edtSearch = edtSearch;
    this.searchDetailMenu = searchDetailMenu;
    this.searchTabsParent = searchTabsParent;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDetailWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDetailWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned with attachToRoot false is this layout's LinearLayout. Passing true would
    // return parent and make bind search from it instead.
    View root = inflater.inflate(R.layout.fragment_search_detail_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDetailWrapperBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Checks run back, clear, search field, bottom menu, tab container, then tab layout. For
    // example, if only tab_layout is missing, five lookups succeed and the exception names
    // R.id.tab_layout.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.search_detail_menu;
      BottomNavigationView searchDetailMenu = ViewBindings.findChildViewById(rootView, id);
      if (searchDetailMenu == null) {
        break missingId;
      }

      id = R.id.search_tabs_parent;
      FragmentContainerView searchTabsParent = ViewBindings.findChildViewById(rootView, id);
      if (searchTabsParent == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes last. It throws ClassCastException for another root type, but
      // only after all six children were found.
      return new FragmentSearchDetailWrapperBinding((LinearLayout) rootView, btnBack, btnClear, edtSearch, searchDetailMenu, searchTabsParent, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
