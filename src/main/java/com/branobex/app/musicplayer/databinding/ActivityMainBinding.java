package com.branobex.app.musicplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * NonNull is only a hint; the constructor stores whatever reference it receives, unchecked.
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public final View bgStatusCover;

    public ActivityMainBinding(@NonNull View bgStatusCover) {
        this.bgStatusCover = bgStatusCover;
    }
}
