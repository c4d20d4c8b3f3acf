package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds eighteen views for this layout, rooted at a MotionLayout, all final and assigned once in
 * the constructor.
 */
public final class FragmentPlayingVideoBinding implements ViewBinding {

    @NonNull
    public final MotionLayout rootView; // Giữ tham chiếu view gốc (MotionLayout là root của layout)

    // === Các thành phần được liệt kê thành public để truy cập trực tiếp trong Fragment ===
    @NonNull public final AppBarLayout AppBarLayout; // AppBarLayout của layout
    @NonNull public final View bgDefaultColor; // View nền mặc định
    @NonNull public final Button btnAddToPlaylist; // Nút thêm vào playlist
    /**
     * btnCloseCollapsed, btnFavorite and btnShare are all ImageButtons, so the type gives no check
     * on which one is passed where.
     */
    @NonNull public final ImageButton btnCloseCollapsed; // Nút đóng khi ở trạng thái thu gọn
    @NonNull public final Button btnDownload; // Nút tải xuống
    @NonNull public final ImageButton btnFavorite; // Nút yêu thích (favorite)
    @NonNull public final ImageButton btnShare; // Nút chia sẻ
    @NonNull public final FrameLayout fakeStatusBar; // View giả lập status bar
    @NonNull public final View fakeStatusBarChild; // View con của fakeStatusBar
    /**
     * hiddenButtonContainer is typed as TabLayout, so it exposes TabLayout methods whatever its
     * name suggests.
     */
    @NonNull public final TabLayout hiddenButtonContainer; // TabLayout hiddenButtonContainer
    /**
     * playerView is declared as a FrameLayout, not as a player view class.
     */
    @NonNull public final FrameLayout playerView; // Khung chứa player
    @NonNull public final PlayerControlView timeBarControlView; // Thanh điều khiển tiến trình thời gian của media
    /**
     * The collapsed and expanded title and artist views are four distinct TextViews, so setting
     * one leaves its counterpart unchanged.
     */
    @NonNull public final TextView tvArtistCollapsed; // TextView hiển thị tên nghệ sĩ ở trạng thái collapsed
    @NonNull public final TextView tvArtistExpanded; // TextView hiển thị tên nghệ sĩ ở trạng thái expanded
    @NonNull public final TextView tvTitleCollapsed; // TextView hiển thị tiêu đề ở trạng thái collapsed
    @NonNull public final TextView tvTitleExpanded; // TextView hiển thị tiêu đề ở trạng thái expanded
    @NonNull public final ViewPager2 viewPager; // ViewPager2 quản lý chuyển trang

    // === Constructor map các view vào các field public/final ===
    public FragmentPlayingVideoBinding(
            @NonNull MotionLayout rootView, // Tham số đầu tiên là root view
            @NonNull AppBarLayout AppBarLayout, // Map view appBarLayout
            @NonNull View bgDefaultColor, // Map view bgDefaultColor
            @NonNull Button btnAddToPlaylist, // Map view btnAddToPlaylist
            @NonNull ImageButton btnCloseCollapsed, // Map view btnCloseCollapsed
            @NonNull Button btnDownload, // Map view btnDownload
            @NonNull ImageButton btnFavorite, // Map view btnFavorite
            @NonNull ImageButton btnShare, // Map view btnShare
            @NonNull FrameLayout fakeStatusBar, // Map view fakeStatusBar
            @NonNull View fakeStatusBarChild, // Map view fakeStatusBarChild
            @NonNull TabLayout hiddenButtonContainer, // Map view hiddenButtonContainer
            @NonNull FrameLayout playerView, // Map view playerView
            @NonNull PlayerControlView timeBarControlView, // Map view timeBarControlView
            @NonNull TextView tvArtistCollapsed, // Map view tvArtistCollapsed
            @NonNull TextView tvArtistExpanded, // Map view tvArtistExpanded
            @NonNull TextView tvTitleCollapsed, // Map view tvTitleCollapsed
            @NonNull TextView tvTitleExpanded, // Map view tvTitleExpanded
            @NonNull ViewPager2 viewPager) { // Map view viewPager
        // Mỗi dòng gán view vào từng field tương ứng để truy cập dễ dàng trong code:
        this.rootView = rootView;
        // Arguments of the same type (Buttons, ImageButtons, FrameLayouts, TextViews, Views) can
        // be swapped without a compile error, so the call order must match the parameter list
        // exactly.
        this.AppBarLayout = AppBarLayout;
        this.bgDefaultColor = bgDefaultColor;
        this.btnAddToPlaylist = btnAddToPlaylist;
        this.btnCloseCollapsed = btnCloseCollapsed;
        this.btnDownload = btnDownload;
        this.btnFavorite = btnFavorite;
        this.btnShare = btnShare;
        this.fakeStatusBar = fakeStatusBar;
        this.fakeStatusBarChild = fakeStatusBarChild;
        this.hiddenButtonContainer = hiddenButtonContainer;
        this.playerView = playerView;
        this.timeBarControlView = timeBarControlView;
        this.tvArtistCollapsed = tvArtistCollapsed;
        this.tvArtistExpanded = tvArtistExpanded;
        this.tvTitleCollapsed = tvTitleCollapsed;
        this.tvTitleExpanded = tvTitleExpanded;
        this.viewPager = viewPager;
    }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playing_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayingVideoBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    missingId: {
      id = R.id.AppBarLayout;
      AppBarLayout AppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (AppBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_default_color;
      View bgDefaultColor = ViewBindings.findChildViewById(rootView, id);
      if (bgDefaultColor == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      CoordinatorLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_add_to_playlist;
      Button btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_close_collapsed;
      ImageButton btnCloseCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCollapsed == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.button_container;
      HorizontalScrollView buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.CollapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      FrameLayout fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fake_status_bar_child;
      View fakeStatusBarChild = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBarChild == null) {
        break missingId;
      }

      id = R.id.hidden_button_container;
      TabLayout hiddenButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (hiddenButtonContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.time_bar_control_view;
      PlayerControlView timeBarControlView = ViewBindings.findChildViewById(rootView, id);
      if (timeBarControlView == null) {
        break missingId;
      }

      id = R.id.tv_artist_collapsed;
      TextView tvArtistCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistCollapsed == null) {
        break missingId;
      }

      id = R.id.tv_artist_expanded;
      TextView tvArtistExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistExpanded == null) {
        break missingId;
      }

      id = R.id.tv_title_collapsed;
      TextView tvTitleCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollapsed == null) {
        break missingId;
      }

      id = R.id.tv_title_collapsed_parent;
      RelativeLayout tvTitleCollapsedParent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollapsedParent == null) {
        break missingId;
      }

      id = R.id.tv_title_expanded;
      TextView tvTitleExpanded = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExpanded == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPlayingVideoBinding((MotionLayout) rootView, AppBarLayout, bgDefaultColor, btnAddToPlaylist, btnCloseCollapsed, btnDownload, btnFavorite, btnShare, fakeStatusBar, fakeStatusBarChild, hiddenButtonContainer, playerView, timeBarControlView, tvArtistCollapsed, tvArtistExpanded, tvTitleCollapsed, tvTitleExpanded, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
