package com.branobex.app.musicplayer.databinding;

import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSearchDetailWrapperBinding implements ViewBinding {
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
   * btnBack and btnClear are both ImageButtons, so swapping them compiles without error. Every
   * other argument has a distinct type, which the compiler checks.
   */
  public FragmentSearchDetailWrapperBinding(@NonNull ImageButton btnBack,
      @NonNull ImageButton btnClear, @NonNull EditText edtSearch,
      @NonNull BottomNavigationView searchDetailMenu,
      @NonNull FragmentContainerView searchTabsParent, @NonNull TabLayout tabLayout) {
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.edtSearch = edtSearch;
    this.searchDetailMenu = searchDetailMenu;
    this.searchTabsParent = searchTabsParent;
    this.tabLayout = tabLayout;
  }
}
