package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentExitAdBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnExit;

    /**
     * A plain FrameLayout slot; nothing in this binding fills or clears it.
     */
    @NonNull
    public final FrameLayout exitNativeAdLayout;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView tvAutoExit;

    public FragmentExitAdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExit,
            @NonNull FrameLayout exitNativeAdLayout, @NonNull ProgressBar loading,
            @NonNull TextView tvAutoExit) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.exitNativeAdLayout = exitNativeAdLayout;
        this.loading = loading;
        this.tvAutoExit = tvAutoExit;
    }

    /**
     * Returns the ConstraintLayout given to the constructor, narrowed from View so callers can use
     * layout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
