package com.branobex.app.musicplayer.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The button reference is final, so it is set once, here.
 */
public final class ActivityUpdateBinding implements ViewBinding {

    @NonNull
    public final Button btnUpdate;

    public ActivityUpdateBinding(@NonNull Button btnUpdate) {
        this.btnUpdate = btnUpdate;
    }
}
