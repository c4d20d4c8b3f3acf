package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDownloadConfirmBinding implements ViewBinding {

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView tvLink;

    /**
     * The two Button arguments share a type; keep btnCancel first and btnOk second or the fields
     * swap unnoticed.
     */
    public DialogDownloadConfirmBinding(@NonNull Button btnCancel, @NonNull Button btnOk,
            @NonNull TextView tvLink) {
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvLink = tvLink;
    }
}
