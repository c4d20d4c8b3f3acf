/*
 * Binds the fragment_search_wrapper layout: a LinearLayout root with back and clear image buttons,
 * a search EditText, and two FragmentContainerViews under fragment_search_offline and
 * fragment_search_online. bind finds the five children in field order and builds the binding, or
 * throws with the resource name of the first one that is absent. The inflate overloads create the
 * tree and defer to bind.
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

public final class FragmentSearchWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final FragmentContainerView fragmentSearchOffline;

  @NonNull
  public final FragmentContainerView fragmentSearchOnline;

  /**
   * Direct construction skips every lookup; the annotations document intent but do not stop nulls.
   */
  public FragmentSearchWrapperBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull ImageButton btnClear,
      @NonNull EditText edtSearch, @NonNull FragmentContainerView fragmentSearchOffline,
      @NonNull FragmentContainerView fragmentSearchOnline) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.edtSearch = edtSearch;
    this.fragmentSearchOffline = fragmentSearchOffline;
    this.fragmentSearchOnline = fragmentSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is kept detached during inflation so that the layout root, not parent, comes back
    // for bind.
    View root = inflater.inflate(R.layout.fragment_search_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchWrapperBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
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

      // The two containers have different ids, so each field maps to its own container. If both
      // are missing, the offline one is reported, because it is checked first.
      id = R.id.fragment_search_offline;
      FragmentContainerView fragmentSearchOffline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchOffline == null) {
        break missingId;
      }

      id = R.id.fragment_search_online;
      FragmentContainerView fragmentSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchOnline == null) {
        break missingId;
      }

      return new FragmentSearchWrapperBinding((LinearLayout) rootView, btnBack, btnClear, edtSearch, fragmentSearchOffline, fragmentSearchOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
