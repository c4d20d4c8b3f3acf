package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

public final class DialogCreatePlaylistBinding implements ViewBinding {

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnCreate;

    @NonNull
    public final AppCompatEditText edtPlaylist;

    @NonNull
    public final TextView tvTitle;

    /**
     * btnCancel and btnCreate are both Button, so passing them in the wrong order compiles and
     * quietly swaps the two.
     */
    public DialogCreatePlaylistBinding(@NonNull Button btnCancel, @NonNull Button btnCreate,
            @NonNull AppCompatEditText edtPlaylist, @NonNull TextView tvTitle) {
        this.btnCancel = btnCancel;
        this.btnCreate = btnCreate;
        this.edtPlaylist = edtPlaylist;
        this.tvTitle = tvTitle;
    }
}
