package com.branobex.app.musicplayer.databinding;

import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchWrapperBinding implements ViewBinding {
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
   * btnBack/btnClear and the offline/online FragmentContainerViews are same-typed pairs. Swapping
   * either pair compiles, so match each argument to its field name.
   */
  public FragmentSearchWrapperBinding(@NonNull ImageButton btnBack, @NonNull ImageButton btnClear,
      @NonNull EditText edtSearch, @NonNull FragmentContainerView fragmentSearchOffline,
      @NonNull FragmentContainerView fragmentSearchOnline) {
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.edtSearch = edtSearch;
    this.fragmentSearchOffline = fragmentSearchOffline;
    this.fragmentSearchOnline = fragmentSearchOnline;
  }
}
