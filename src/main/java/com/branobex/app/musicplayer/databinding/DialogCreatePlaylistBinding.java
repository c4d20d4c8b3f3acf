/*
 * Binds the dialog_create_playlist layout to fields for its cancel and create buttons, the
 * edt_playlist AppCompatEditText and the tv_title TextView. The one-argument inflate passes a null
 * parent and does not attach; the three-argument one inflates against the given parent. Both end
 * in bind. bind checks the four children in declared order and throws NullPointerException naming
 * the first one that is absent; otherwise it wraps the LinearLayout root.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

public final class DialogCreatePlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnCreate;

    @NonNull
    public final AppCompatEditText edtPlaylist;

    @NonNull
    public final TextView tvTitle;

    public DialogCreatePlaylistBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnCreate,
            @NonNull AppCompatEditText edtPlaylist, @NonNull TextView tvTitle) {
    this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCreate = btnCreate;
        this.edtPlaylist = edtPlaylist;
        this.tvTitle = tvTitle;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast; its children are the fields above.
    return rootView;
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand after inflation rather than by the inflater. That way
    // the value passed on to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_create_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatePlaylistBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Example: if btn_cancel and btn_create are present but edt_playlist is absent, id ends as
    // R.id.edt_playlist and tv_title is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.edt_playlist;
      AppCompatEditText edtPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (edtPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCreatePlaylistBinding((LinearLayout) rootView, btnCancel, btnCreate, edtPlaylist, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
