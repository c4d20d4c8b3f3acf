package com.branobex.app.musicplayer.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.willy.ratingbar.ScaleRatingBar;

public final class FragmentRateBinding implements ViewBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ScaleRatingBar ratingBar;

  /**
   * btnCancel and btnOk are both Buttons, so swapping the first two arguments compiles but
   * attaches handlers to the wrong button.
   */
  public FragmentRateBinding(@NonNull Button btnCancel, @NonNull Button btnOk,
      @NonNull ScaleRatingBar ratingBar) {
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ratingBar = ratingBar;
  }
}
