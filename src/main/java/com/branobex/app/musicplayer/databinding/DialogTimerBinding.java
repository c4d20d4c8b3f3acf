/*
 * Binds the dialog_timer layout to fields for its close and start/stop buttons, hour and minute
 * NumberPicker widgets, the picker_parent ConstraintLayout and the tv_timer_remaining TextView.
 * inflate produces the tree, and bind resolves the six children under a ConstraintLayout root. The
 * root and picker_parent share the ConstraintLayout type but are separate views: pickerParent is a
 * child found by id, not the root.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shawnlin.numberpicker.NumberPicker;

public final class DialogTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnStartStop;

    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final ConstraintLayout pickerParent;

    @NonNull
    public final TextView tvTimerRemaining;

    /**
     * All six children are taken as given; going through bind is what ensures each one came from
     * the same inflated dialog_timer tree.
     */
    public DialogTimerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose, @NonNull Button btnStartStop,
            @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
            @NonNull ConstraintLayout pickerParent, @NonNull TextView tvTimerRemaining) {
    this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnStartStop = btnStartStop;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.pickerParent = pickerParent;
        this.tvTimerRemaining = tvTimerRemaining;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the root pick up the parent's
    // layout params. The returned view stays the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Lookups run in field order: btn_close, btn_start_stop, hour_picker, minute_picker,
    // picker_parent, tv_timer_remaining. If both pickers were absent, only hour_picker would be
    // reported, because the block exits at the first failure.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_start_stop;
      Button btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.picker_parent;
      ConstraintLayout pickerParent = ViewBindings.findChildViewById(rootView, id);
      if (pickerParent == null) {
        break missingId;
      }

      id = R.id.tv_timer_remaining;
      TextView tvTimerRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerRemaining == null) {
        break missingId;
      }

      return new DialogTimerBinding((ConstraintLayout) rootView, btnClose, btnStartStop, hourPicker, minutePicker, pickerParent, tvTimerRemaining);
    }
    // The final id value names the failing view, for example package:id/hour_picker in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
