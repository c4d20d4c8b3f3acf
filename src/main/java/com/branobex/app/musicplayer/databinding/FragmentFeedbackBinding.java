package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedbackBinding implements ViewBinding {

    @NonNull
    public final Button btnSend;

    @NonNull
    public final EditText edtFeedback;

    /**
     * Two views of different types, so a swapped pair fails to compile.
     */
    public FragmentFeedbackBinding(@NonNull Button btnSend, @NonNull EditText edtFeedback) {
        this.btnSend = btnSend;
        this.edtFeedback = edtFeedback;
    }
}
