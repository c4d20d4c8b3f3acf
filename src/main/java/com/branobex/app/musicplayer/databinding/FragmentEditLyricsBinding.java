package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditLyricsBinding implements ViewBinding {

    @NonNull
    public final ImageButton btnClear;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final ImageButton btnPaste;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final ImageButton btnSearch;

    @NonNull
    public final EditText edtLyrics;

    /**
     * Four of the six parameters are ImageButton; btnClear, btnClose, btnPaste and btnSearch must
     * come in that order, since any swap among them compiles.
     */
    public FragmentEditLyricsBinding(@NonNull ImageButton btnClear, @NonNull ImageButton btnClose,
            @NonNull ImageButton btnPaste, @NonNull Button btnSave, @NonNull ImageButton btnSearch,
            @NonNull EditText edtLyrics) {
        this.btnClear = btnClear;
        this.btnClose = btnClose;
        this.btnPaste = btnPaste;
        this.btnSave = btnSave;
        this.btnSearch = btnSearch;
        this.edtLyrics = edtLyrics;
    }
}
