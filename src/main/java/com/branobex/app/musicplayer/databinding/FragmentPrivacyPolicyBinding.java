package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds the loading indicator, toolbar and WebView of this layout, all final and set once.
 */
public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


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
    public FragmentPrivacyPolicyBinding(@NonNull LinearLayout rootView, 
            @NonNull LinearProgressIndicator loading,    // Truyền vào view loading (LinearProgressIndicator)
            @NonNull MaterialToolbar toolBar,            // Truyền vào toolbar (MaterialToolbar)
            @NonNull WebView webView) {                  // Truyền vào web view (WebView)
    this.rootView = rootView;
        // The constructor order is loading, toolBar, webView, and all three types differ, so a
        // mix-up fails to compile.
        this.loading = loading;     // Gán tham chiếu loading view
        this.toolBar = toolBar;     // Gán tham chiếu toolbar
        this.webView = webView;     // Gán tham chiếu WebView
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.loading;
      LinearProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      return new FragmentPrivacyPolicyBinding((LinearLayout) rootView, loading, toolBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
