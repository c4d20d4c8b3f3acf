package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Every field is final and set once by the constructor, so the binding points at the same views
 * for its whole life.
 */
public final class DialogChooseDownloadLocationBinding implements ViewBinding {

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final RadioGroup locationGroup;

    @NonNull
    public final RadioButton locationPhoneMemory;

    @NonNull
    public final RadioButton locationSdcard;

    @NonNull
    public final LinearProgressIndicator progressSpace;

    @NonNull
    public final TextView tvAvailableSpace;

    @NonNull
    public final TextView tvTotalSpace;

    /**
     * Arguments follow field declaration order; the two Button and two RadioButton slots share
     * types, so swapped arguments still compile.
     */
    public DialogChooseDownloadLocationBinding(@NonNull Button btnClose, @NonNull Button btnOk,
            @NonNull RadioGroup locationGroup, @NonNull RadioButton locationPhoneMemory,
            @NonNull RadioButton locationSdcard, @NonNull LinearProgressIndicator progressSpace,
            @NonNull TextView tvAvailableSpace, @NonNull TextView tvTotalSpace) {
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.locationGroup = locationGroup;
        this.locationPhoneMemory = locationPhoneMemory;
        this.locationSdcard = locationSdcard;
        this.progressSpace = progressSpace;
        this.tvAvailableSpace = tvAvailableSpace;
        this.tvTotalSpace = tvTotalSpace;
    }
}
