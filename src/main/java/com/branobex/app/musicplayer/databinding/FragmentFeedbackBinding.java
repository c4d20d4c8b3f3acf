/*
 * Binds the fragment_feedback layout to its btn_send Button and edt_feedback EditText under a
 * LinearLayout root. inflate builds the tree without attaching, adds it to parent when requested,
 * and returns bind's result. bind finds btn_send and then edt_feedback, and throws
 * NullPointerException naming the first one that is absent, so any binding it returns holds both
 * views.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final Button btnSend;

    @NonNull
    public final EditText edtFeedback;

    public FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSend, @NonNull EditText edtFeedback) {
    this.rootView = rootView;
        this.btnSend = btnSend;
        this.edtFeedback = edtFeedback;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout root instead of parent. A
    // null parent with attachToParent set to true fails in addView.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Example: if btn_send is present but edt_feedback is absent, id is R.id.edt_feedback at the
    // break.
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edt_feedback;
      EditText edtFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedback == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentFeedbackBinding((LinearLayout) rootView, btnSend, edtFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
