package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * ViewBinding cho layout: fragment_login.xml
 */
public final class FragmentLoginBinding implements ViewBinding { // <-- Kế thừa interface ViewBinding
  @NonNull
  private final LinearLayout rootView;


    // --- Các trường để chứa các view trong layout XML ---
    @NonNull public final Button btnDone; // <-- Đại diện cho view Button btnDone
    /**
     * The field names follow the names used in this binding, not the screen's purpose; edtSearch
     * keeps that name here.
     */
    @NonNull public final EditText edtSearch; // <-- Đại diện cho view EditText edtSearch
    @NonNull public final MaterialToolbar toolBar; // <-- Đại diện cho MaterialToolbar toolBar
    @NonNull public final WebView webView; // <-- Đại diện cho WebView webView

    // --- Constructor ---
    public FragmentLoginBinding(@NonNull LinearLayout rootView, 
                                  @NonNull Button btnDone, // <-- Truyền vào view Button btnDone
                                  @NonNull EditText edtSearch, // <-- Truyền vào view EditText edtSearch
                                  @NonNull MaterialToolbar toolBar, // <-- Truyền vào view toolBar
                                  @NonNull WebView webView) { // <-- Truyền vào view webView
    this.rootView = rootView;
        // The fields are final and assigned once, so using a different WebView means building a
        // new binding.
        this.btnDone = btnDone; // <-- Gán vào thuộc tính public btnDone
        this.edtSearch = edtSearch; // <-- Gán vào thuộc tính public edtSearch
        this.toolBar = toolBar; // <-- Gán vào thuộc tính public toolBar
        this.webView = webView; // <-- Gán vào thuộc tính public webView
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnDone, edtSearch, toolBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
