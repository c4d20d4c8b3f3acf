package com.branobex.app.musicplayer.databinding;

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

/**
 * Holds the views of the two-server quality layout, one final field per view. The constructor
 * takes them in the same order as the fields are declared.
 */
public final class FragmentQualityTwoServersBinding implements ViewBinding {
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

  /**
   * Every argument is stored as given, with no null check. Several arguments share a type: four
   * TextViews, two FrameLayouts. Swapping any of those still compiles but wires the wrong view, so
   * keep the arguments in step with the field names.
   */
  public FragmentQualityTwoServersBinding(@NonNull FrameLayout adContainer,
      @NonNull ImageButton btnClose, @NonNull Button btnOk, @NonNull FrameLayout contentContainer,
      @NonNull ShapeableImageView imgThumb, @NonNull ProgressBar loadingProgress,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabServers,
      @NonNull TextView tvDuration, @NonNull TextView tvError, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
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
}
