package com.branobex.app.musicplayer.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds the loading indicator, toolbar and WebView of this layout, all final and set once.
 */
public final class FragmentPrivacyPolicyBinding implements ViewBinding {

    // Trường này dùng để tham chiếu LinearProgressIndicator loading trong layout.
    @NonNull
    public final LinearProgressIndicator loading; // Chỉ số tiến trình loading

    // Trường này dùng để tham chiếu MaterialToolbar toolBar trong layout.
    @NonNull
    public final MaterialToolbar toolBar; // Toolbar (MaterialToolbar)

    // Trường này dùng để tham chiếu WebView trong layout.
    @NonNull
    public final WebView webView; // WebView hiển thị nội dung Privacy Policy

    // Constructor
    public FragmentPrivacyPolicyBinding(
            @NonNull LinearProgressIndicator loading,    // Truyền vào view loading (LinearProgressIndicator)
            @NonNull MaterialToolbar toolBar,            // Truyền vào toolbar (MaterialToolbar)
            @NonNull WebView webView) {                  // Truyền vào web view (WebView)
        // The constructor order is loading, toolBar, webView, and all three types differ, so a
        // mix-up fails to compile.
        this.loading = loading;     // Gán tham chiếu loading view
        this.toolBar = toolBar;     // Gán tham chiếu toolbar
        this.webView = webView;     // Gán tham chiếu WebView
    }
}
