/*
 * Binds the fragment_exit_ad layout to its btn_exit Button, exit_native_ad_layout FrameLayout,
 * loading ProgressBar and tv_auto_exit TextView under a ConstraintLayout root. As in a few other
 * bindings here, rootView is a public field as well as the value getRoot returns. inflate builds
 * the tree and attaches it if asked. bind then resolves the four children and throws
 * NullPointerException for the first absent one.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentExitAdBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnExit;

    /**
     * A FrameLayout container found by exit_native_ad_layout; bind only checks that it exists, not
     * what it contains.
     */
    @NonNull
    public final FrameLayout exitNativeAdLayout;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView tvAutoExit;

    public FragmentExitAdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExit,
            @NonNull FrameLayout exitNativeAdLayout, @NonNull ProgressBar loading,
            @NonNull TextView tvAutoExit) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.exitNativeAdLayout = exitNativeAdLayout;
        this.loading = loading;
        this.tvAutoExit = tvAutoExit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

  @NonNull
  public static FragmentExitAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the ConstraintLayout root as the view returned to
    // bind. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_exit_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExitAdBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Example: if tv_auto_exit is the only absent child, three lookups succeed and the fourth
    // breaks with id set to R.id.tv_auto_exit.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.exit_native_ad_layout;
      FrameLayout exitNativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitNativeAdLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_auto_exit;
      TextView tvAutoExit = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoExit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentExitAdBinding((ConstraintLayout) rootView, btnExit, exitNativeAdLayout, loading, tvAutoExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
