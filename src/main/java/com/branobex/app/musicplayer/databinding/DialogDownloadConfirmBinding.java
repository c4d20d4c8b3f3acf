/*
 * Binds the dialog_download_confirm layout, holding its cancel and ok buttons and the tv_link
 * TextView under a LinearLayout root. Both inflate overloads inflate without attaching, add the
 * root to parent only on request, and pass the root to bind. bind requires all three children. It
 * checks them in the order btn_cancel, btn_ok, tv_link, and the first absent one is named in the
 * thrown NullPointerException.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDownloadConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView tvLink;

    public DialogDownloadConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnOk,
            @NonNull TextView tvLink) {
    this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvLink = tvLink;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.dialog_download_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadConfirmBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogDownloadConfirmBinding((LinearLayout) rootView, btnCancel, btnOk, tvLink);
    }
    // id holds the value set just before the failing lookup, and getResourceName renders it as
    // package:id/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
