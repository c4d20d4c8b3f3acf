package com.branobex.app.musicplayer.databinding;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSearchLyricsBinding implements ViewBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final WebView webView;

  /**
   * The field is toolBar with a capital B, unlike toolbar in the other bindings. The three
   * arguments differ in type.
   */
  public FragmentSearchLyricsBinding(@NonNull EditText edtSearch,
      @NonNull MaterialToolbar toolBar, @NonNull WebView webView) {
    this.edtSearch = edtSearch;
    this.toolBar = toolBar;
    this.webView = webView;
  }
}
