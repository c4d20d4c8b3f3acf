/*
 * Binds the ad label layout, whose root FrameLayout must contain a TextView with id ad_label. bind
 * checks that the child exists and wraps the root. Both inflate overloads inflate the layout
 * unattached and then hand the root to bind, so every path goes through the same check.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branobex.android.app.musicplayer.R;

public final class TubeAdLabelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adLabelContainer;

  public TubeAdLabelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adLabelContainer) {
    this.rootView = rootView;
    this.adLabelContainer = adLabelContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TubeAdLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.ad_label;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      // The root itself serves as the container, so rootView and adLabelContainer are the same
      // object. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout adLabelContainer = (FrameLayout) rootView;

      return new TubeAdLabelBinding((FrameLayout) rootView, adLabelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TubeAdLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TubeAdLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params without attaching. Attaching is done by hand
    // afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tube_ad_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
