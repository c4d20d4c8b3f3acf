/*
 * Holds typed references to the twelve child views of the fragment_quality_two_servers layout,
 * under a ConstraintLayout root. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up each child by id in a fixed order and fails with the name
 * of the first missing one. Callers either inflate a fresh tree or call bind on a tree they
 * already have. Either way, the returned object keeps the same view instances for its lifetime,
 * because every field is final.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentQualityTwoServersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root typed as ConstraintLayout
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ShapeableImageView imgThumb;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabServers;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  public FragmentQualityTwoServersBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageButton btnClose, @NonNull Button btnOk, @NonNull FrameLayout contentContainer,
      @NonNull ShapeableImageView imgThumb, @NonNull ProgressBar loadingProgress,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabServers,
      @NonNull TextView tvDuration, @NonNull TextView tvError, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.contentContainer = contentContainer;
    this.imgThumb = imgThumb;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.tabServers = tabServers;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityTwoServersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityTwoServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's root, and bind would search from the wrong view.
    // The parent is still passed so the root gets layout parameters suited to that container.
    View root = inflater.inflate(R.layout.fragment_quality_two_servers, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityTwoServersBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Each step writes its id into id before searching, so breaking out of the labeled block
    // leaves id set to the first view that was not found. For example, if btn_ok is absent,
    // ad_container and btn_close succeed, id holds R.id.btn_ok, and the exception names that
    // resource.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ShapeableImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_servers;
      TabLayout tabServers = ViewBindings.findChildViewById(rootView, id);
      if (tabServers == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all twelve lookups succeed. A root of
      // another type throws ClassCastException here instead of the missing-view exception.
      return new FragmentQualityTwoServersBinding((ConstraintLayout) rootView, adContainer, btnClose, btnOk, contentContainer, imgThumb, loadingProgress, recyclerView, tabServers, tvDuration, tvError, tvInfo, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
