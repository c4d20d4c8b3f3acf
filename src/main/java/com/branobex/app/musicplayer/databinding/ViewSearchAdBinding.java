/*
 * Binds the search ad layout, a ConstraintLayout holding the ad's icon, body, call-to-action
 * button, headline, media frame and an included ad label. bind confirms that all six children
 * exist and keeps only the root and the media frame as fields. inflate has no attach option: it
 * always inflates unattached, using parent only for layout params.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branobex.android.app.musicplayer.R;

public final class ViewSearchAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child kept. The other views found in bind are checked but not exposed.
   */
  @NonNull
  public final FrameLayout adMedia;

  public ViewSearchAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adMedia) {
    this.rootView = rootView;
    this.adMedia = adMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return bind(inflater.inflate(R.layout.view_search_ad, parent, false));
  }

  @NonNull
  public static ViewSearchAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      FrameLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // label_ad is looked up as a plain View because it is the root of the included ad label
      // layout, which is checked next.
      id = R.id.label_ad;
      View labelAd = ViewBindings.findChildViewById(rootView, id);
      if (labelAd == null) {
        break missingId;
      }
      // Throws if the included layout lacks its ad_label TextView, so a broken label fails this
      // bind as well. The returned binding is not kept.
      TubeAdLabelBinding.bind(labelAd);

      return new ViewSearchAdBinding((ConstraintLayout) rootView, adMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
