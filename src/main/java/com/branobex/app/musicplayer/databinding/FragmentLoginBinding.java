package com.branobex.app.musicplayer.databinding;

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
    public FragmentLoginBinding(
                                  @NonNull Button btnDone, // <-- Truyền vào view Button btnDone
                                  @NonNull EditText edtSearch, // <-- Truyền vào view EditText edtSearch
                                  @NonNull MaterialToolbar toolBar, // <-- Truyền vào view toolBar
                                  @NonNull WebView webView) { // <-- Truyền vào view webView
        // The fields are final and assigned once, so using a different WebView means building a
        // new binding.
        this.btnDone = btnDone; // <-- Gán vào thuộc tính public btnDone
        this.edtSearch = edtSearch; // <-- Gán vào thuộc tính public edtSearch
        this.toolBar = toolBar; // <-- Gán vào thuộc tính public toolBar
        this.webView = webView; // <-- Gán vào thuộc tính public webView
    }
}
