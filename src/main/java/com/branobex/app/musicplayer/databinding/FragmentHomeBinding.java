/*
 * Binds the fragment_home layout, whose root is a CoordinatorLayout, to typed references for five
 * required child views. Both inflate overloads inflate the layout and pass its root to bind, and
 * callers holding an already inflated root can call bind directly. bind resolves every child
 * before the constructor runs, so a built binding never holds a null view. A missing child instead
 * aborts with an exception that names its id.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Class binding cho layout "fragment_home.xml"
 */
public final class FragmentHomeBinding implements ViewBinding {

    // View gốc của layout
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout bottomNavParent; // Tham chiếu tới FrameLayout bottomNavParent

    @NonNull
    public final View divider; // Tham chiếu tới View divider

    @NonNull
    public final FragmentContainerView fragmentVideoPlaying; // Tham chiếu tới FragmentContainerView fragmentVideoPlaying

    @NonNull
    public final BottomNavigationView homeBottomMenu; // Tham chiếu tới BottomNavigationView homeBottomMenu

    @NonNull
    public final FragmentContainerView navFragment; // Tham chiếu tới FragmentContainerView navFragment

    // Constructor, mỗi tham số là một view tương ứng trong XML
    public FragmentHomeBinding(
            @NonNull CoordinatorLayout rootView,                   // Truyền vào view gốc
            @NonNull FrameLayout bottomNavParent,                  // Truyền vào FrameLayout
            @NonNull View divider,                                 // Truyền vào View
            @NonNull FragmentContainerView fragmentVideoPlaying,   // Truyền vào FragmentContainerView 1
            @NonNull BottomNavigationView homeBottomMenu,          // Truyền vào BottomNavigationView
            @NonNull FragmentContainerView navFragment) {          // Truyền vào FragmentContainerView 2

        this.rootView = rootView;
        this.bottomNavParent = bottomNavParent;
        this.divider = divider;
        this.fragmentVideoPlaying = fragmentVideoPlaying;
        this.homeBottomMenu = homeBottomMenu;
        this.navFragment = navFragment;
    }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attachment, so the root gets no parent-derived layout
    // params and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so inflate returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // id always holds the id being looked up. After a break it therefore names the first view not
    // found, and lookups stop at that first miss.
    missingId: {
      id = R.id.bottom_nav_parent;
      FrameLayout bottomNavParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavParent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_video_playing;
      FragmentContainerView fragmentVideoPlaying = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVideoPlaying == null) {
        break missingId;
      }

      id = R.id.home_bottom_menu;
      BottomNavigationView homeBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomMenu == null) {
        break missingId;
      }

      id = R.id.nav_fragment;
      FragmentContainerView navFragment = ViewBindings.findChildViewById(rootView, id);
      if (navFragment == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a CoordinatorLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, bottomNavParent, divider, fragmentVideoPlaying, homeBottomMenu, navFragment);
    }
    // For example, if bottomNavParent is found but divider is absent, id is R.id.divider at the
    // break, and the message ends with that id's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
