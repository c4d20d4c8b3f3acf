package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds thirteen views including rootView, all final and set once in the constructor. The blank
 * and content states each have their own container, input and tab-count views.
 */
public final class FragmentNewTabBinding implements ViewBinding {

    // Biến chứa view gốc của layout (FrameLayout root)
    @NonNull
    public final FrameLayout rootView;

    // Các trường public để truy cập dễ dàng từng view trong layout:
    @NonNull public final FrameLayout adContainer; // Vùng chứa quảng cáo
    @NonNull public final View bgBlankCover; // Lớp phủ nền cho tab trống
    @NonNull public final MotionLayout blankContainer; // Container trạng thái "blank" với MotionLayout
    @NonNull public final FloatingActionButton btnDownloadAvailable; // Nút FAB để download
    @NonNull public final ImageButton btnHome; // Nút trở về trang "home"
    @NonNull public final MotionLayout contentContainer; // Khung nội dung chính
    /**
     * edtBlankInput and edtContentInput are separate views, so text set on one does not appear in
     * the other.
     */
    @NonNull public final EditText edtBlankInput; // Ô nhập khi ở tab trống
    @NonNull public final EditText edtContentInput; // Ô nhập khi đang hiển thị nội dung
    /**
     * The two tab-count TextViews are independent, so updating the count in one leaves the other
     * unchanged.
     */
    @NonNull public final TextView tvBlankTabCount; // Hiển thị số lượng tab ở màn hình trống
    @NonNull public final TextView tvContentTabCount; // Hiển thị số lượng tab khi đang ở màn nội dung
    /**
     * webViewContainer is a SwipeRefreshLayout, not a WebView; no WebView field exists in this
     * binding.
     */
    @NonNull public final SwipeRefreshLayout webViewContainer; // Cho phép vuốt refresh WebView
    @NonNull public final LinearProgressIndicator webViewProgress; // Tiến độ tải WebView

    // Constructor để tạo ra binding object
    public FragmentNewTabBinding(
            @NonNull FrameLayout rootView, // FrameLayout gốc
            @NonNull FrameLayout adContainer,
            @NonNull View bgBlankCover,
            @NonNull MotionLayout blankContainer,
            @NonNull FloatingActionButton btnDownloadAvailable,
            @NonNull ImageButton btnHome,
            @NonNull MotionLayout contentContainer,
            @NonNull EditText edtBlankInput,
            @NonNull EditText edtContentInput,
            @NonNull TextView tvBlankTabCount,
            @NonNull TextView tvContentTabCount,
            @NonNull SwipeRefreshLayout webViewContainer,
            @NonNull LinearProgressIndicator webViewProgress) {
        // Gán từng view vào các trường của class để truy cập dễ dàng:
        this.rootView = rootView; // Lưu root view gốc
        // Several arguments share a type: two FrameLayouts, two MotionLayouts, two EditTexts and
        // two TextViews. Swapping any such pair compiles silently, so the call order must follow
        // the parameter names.
        this.adContainer = adContainer; // Gán container QC
        this.bgBlankCover = bgBlankCover; // Gán lớp phủ cho tab trống
        this.blankContainer = blankContainer; // Gán MotionLayout của tab trống
        this.btnDownloadAvailable = btnDownloadAvailable; // Gán FAB download
        this.btnHome = btnHome; // Gán nút home
        this.contentContainer = contentContainer; // Gán MotionLayout khung nội dung
        this.edtBlankInput = edtBlankInput; // Gán EditText tab trống
        this.edtContentInput = edtContentInput; // Gán EditText nội dung
        this.tvBlankTabCount = tvBlankTabCount; // Gán số lượng tab ở màn trống
        this.tvContentTabCount = tvContentTabCount; // Gán số lượng tab ở màn nội dung
        this.webViewContainer = webViewContainer; // Gán container webview
        this.webViewProgress = webViewProgress; // Gán indicator
    }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTabBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bg_blank_cover;
      View bgBlankCover = ViewBindings.findChildViewById(rootView, id);
      if (bgBlankCover == null) {
        break missingId;
      }

      id = R.id.blank_container;
      MotionLayout blankContainer = ViewBindings.findChildViewById(rootView, id);
      if (blankContainer == null) {
        break missingId;
      }

      id = R.id.btn_download_available;
      FloatingActionButton btnDownloadAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAvailable == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.content_container;
      MotionLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.edt_blank_input;
      EditText edtBlankInput = ViewBindings.findChildViewById(rootView, id);
      if (edtBlankInput == null) {
        break missingId;
      }

      id = R.id.edt_content_input;
      EditText edtContentInput = ViewBindings.findChildViewById(rootView, id);
      if (edtContentInput == null) {
        break missingId;
      }

      id = R.id.tv_blank_tab_count;
      TextView tvBlankTabCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlankTabCount == null) {
        break missingId;
      }

      id = R.id.tv_content_tab_count;
      TextView tvContentTabCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTabCount == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      SwipeRefreshLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.web_view_progress;
      LinearProgressIndicator webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      return new FragmentNewTabBinding((FrameLayout) rootView, adContainer, bgBlankCover, blankContainer, btnDownloadAvailable, btnHome, contentContainer, edtBlankInput, edtContentInput, tvBlankTabCount, tvContentTabCount, webViewContainer, webViewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
