/*
 * Binds the fragment_search_lyrics layout: a LinearLayout root with a search EditText, a
 * MaterialToolbar and a WebView. The inflate overloads and a direct bind call both yield the same
 * three-view bundle, or an exception naming the first absent view.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSearchLyricsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final WebView webView;

  public FragmentSearchLyricsBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull MaterialToolbar toolBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.toolBar = toolBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout parameters during inflation. addView attaches the root afterwards only
   * when asked, and then parent must not be null.
   */
  @NonNull
  public static FragmentSearchLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLyricsBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // The toolbar's id here is tool_bar, not toolbar as in the search layout. A layout whose
      // toolbar uses the id toolbar would fail this lookup.
      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The WebView is checked last, so if both the toolbar and the web view are absent, the
      // message names tool_bar.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentSearchLyricsBinding((LinearLayout) rootView, edtSearch, toolBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
