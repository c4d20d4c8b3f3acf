package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shawnlin.numberpicker.NumberPicker;

/**
 * All six views are fixed at construction and never reassigned.
 */
public final class DialogTimerBinding implements ViewBinding {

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
     * hourPicker and minutePicker share the NumberPicker type, as btnClose and btnStartStop share
     * Button; a swapped pair still compiles, so callers must keep the declared order.
     */
    public DialogTimerBinding(@NonNull Button btnClose, @NonNull Button btnStartStop,
            @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
            @NonNull ConstraintLayout pickerParent, @NonNull TextView tvTimerRemaining) {
        this.btnClose = btnClose;
        this.btnStartStop = btnStartStop;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.pickerParent = pickerParent;
        this.tvTimerRemaining = tvTimerRemaining;
    }
}
