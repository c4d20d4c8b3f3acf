/*
 * Binds the fragment_edit_lyrics layout, giving typed access to four ImageButtons (clear, close,
 * paste, search), the btn_save Button and the edt_lyrics EditText under a LinearLayout root.
 * Callers use inflate to build the tree or call bind on an existing root. Both resolve the six
 * children once into final fields. bind looks them up in the order btn_clear, btn_close,
 * btn_paste, btn_save, btn_search, edt_lyrics and throws NullPointerException for the first one
 * not found.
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
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditLyricsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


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
     * The four ImageButton parameters share a type, so passing them in the wrong order compiles
     * and silently wires the wrong buttons. bind passes them in lookup order.
     */
    public FragmentEditLyricsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClear, @NonNull ImageButton btnClose,
            @NonNull ImageButton btnPaste, @NonNull Button btnSave, @NonNull ImageButton btnSearch,
            @NonNull EditText edtLyrics) {
    this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnClose = btnClose;
        this.btnPaste = btnPaste;
        this.btnSave = btnSave;
        this.btnSearch = btnSearch;
        this.edtLyrics = edtLyrics;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout root so that bind can cast
    // it. The parent only contributes layout params unless attachToParent adds the root
    // afterwards.
    View root = inflater.inflate(R.layout.fragment_edit_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditLyricsBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Example: if btn_paste is absent, btn_clear and btn_close are found, then id becomes
    // R.id.btn_paste. That lookup returns null, and the break skips the last three lookups.
    missingId: {
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      ImageButton btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_lyrics;
      EditText edtLyrics = ViewBindings.findChildViewById(rootView, id);
      if (edtLyrics == null) {
        break missingId;
      }

      // Requires a LinearLayout root.
      return new FragmentEditLyricsBinding((LinearLayout) rootView, btnClear, btnClose, btnPaste, btnSave, btnSearch, edtLyrics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
