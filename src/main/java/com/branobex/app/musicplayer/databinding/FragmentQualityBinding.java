package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.branobex.android.app.musicplayer.R;

/**
 * Lớp binding dùng để truy cập an toàn các view được khai báo trong layout XML.
 */
public final class FragmentQualityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


    // Tham chiếu tới FrameLayout có id = adContainer
    @NonNull
    public final FrameLayout adContainer;

    // Tham chiếu tới ImageButton có id = btn_close
    @NonNull
    public final ImageButton btnClose;

    // Tham chiếu tới Button có id = btn_login
    @NonNull
    public final Button btnLogin;

    // Tham chiếu tới Button có id = btn_ok
    @NonNull
    public final Button btnOk;

    // Tham chiếu tới FrameLayout có id = content_container
    @NonNull
    public final FrameLayout contentContainer;

    // Tham chiếu tới ConstraintLayout có id = error_container
    @NonNull
    public final ConstraintLayout errorContainer;

    // Tham chiếu tới ShapeableImageView có id = img_thumb
    @NonNull
    public final ShapeableImageView imgThumb;

    // Tham chiếu tới ProgressBar có id = loading_progress
    @NonNull
    public final ProgressBar loadingProgress;

    // Tham chiếu tới RecyclerView có id = recycler_view
    @NonNull
    public final RecyclerView recyclerView;

    // Tham chiếu tới TabLayout có id = tab_servers
    @NonNull
    public final TabLayout tabServers;

    // Tham chiếu tới TextView có id = tv_duration
    @NonNull
    public final TextView tvDuration;

    // Tham chiếu tới TextView có id = tv_error
    @NonNull
    public final TextView tvError;

    // Tham chiếu tới TextView có id = tv_info
    @NonNull
    public final TextView tvInfo;

    // Tham chiếu tới TextView có id = tv_title
    @NonNull
    public final TextView tvTitle;

    // Constructor
    public FragmentQualityBinding(@NonNull ConstraintLayout rootView, 
            // Tham số 1: adContainer là container quảng cáo
            @NonNull FrameLayout adContainer,
            // Tham số 2: btnClose là nút close
            @NonNull ImageButton btnClose,
            // Tham số 3: btnLogin là nút login
            @NonNull Button btnLogin,
            // Tham số 4: btnOk là nút xác nhận
            @NonNull Button btnOk,
            // Tham số 5: contentContainer chứa nội dung chính
            @NonNull FrameLayout contentContainer,
            // Tham số 6: errorContainer để hiển thị lỗi
            @NonNull ConstraintLayout errorContainer,
            // Tham số 7: imgThumb là ảnh minh hoạ
            @NonNull ShapeableImageView imgThumb,
            // Tham số 8: loadingProgress là thanh chờ
            @NonNull ProgressBar loadingProgress,
            // Tham số 9: recyclerView
            @NonNull RecyclerView recyclerView,
            // Tham số 10: tabServers là tab server
            @NonNull TabLayout tabServers,
            // Tham số 11: tvDuration là thời lượng
            @NonNull TextView tvDuration,
            // Tham số 12: tvError là lỗi hiển thị
            @NonNull TextView tvError,
            // Tham số 13: tvInfo là thông tin phụ
            @NonNull TextView tvInfo,
            // Tham số 14: tvTitle là tiêu đề
            @NonNull TextView tvTitle) {
    this.rootView = rootView;
        // Gán tham chiếu adContainer
        this.adContainer = adContainer;
        // Gán tham chiếu btnClose
        this.btnClose = btnClose;
        // Gán tham chiếu btnLogin
        this.btnLogin = btnLogin;
        // Gán tham chiếu btnOk
        this.btnOk = btnOk;
        // Gán tham chiếu contentContainer
        this.contentContainer = contentContainer;
        // Gán tham chiếu errorContainer
        this.errorContainer = errorContainer;
        // Gán tham chiếu imgThumb
        this.imgThumb = imgThumb;
        // Gán tham chiếu loadingProgress
        this.loadingProgress = loadingProgress;
        // Gán tham chiếu recyclerView
        this.recyclerView = recyclerView;
        // Gán tham chiếu tabServers
        this.tabServers = tabServers;
        // Gán tham chiếu tvDuration
        this.tvDuration = tvDuration;
        // Gán tham chiếu tvError
        this.tvError = tvError;
        // Gán tham chiếu tvInfo
        this.tvInfo = tvInfo;
        // Gán tham chiếu tvTitle
        this.tvTitle = tvTitle;
    }

    /**
     * Tìm các view con trong rootView và tạo đối tượng binding;
     * ném NullPointerException nếu thiếu view bắt buộc.
     */
    public static FragmentQualityBinding bind(View rootView) {
        // Id của view đang tìm, dùng cho thông báo lỗi nếu thiếu
        int id;
        // Khai báo biến adContainer
        FrameLayout adContainer;
        // Khai báo biến btnClose
        ImageButton btnClose;
        // Khai báo biến btnLogin
        Button btnLogin;
        // Khai báo biến btnOk
        Button btnOk;
        // Khai báo biến contentContainer
        FrameLayout contentContainer;
        // Khai báo biến errorContainer
        ConstraintLayout errorContainer;
        // Khai báo biến header (không dùng gán ra field, chỉ để kiểm tra tồn tại)
        MaterialCardView header;
        // Khai báo biến imgThumb
        ShapeableImageView imgThumb;
        // Khai báo biến loadingProgress
        ProgressBar loadingProgress;
        // Khai báo biến recyclerView
        RecyclerView recyclerView;
        // Khai báo biến tabServers
        TabLayout tabServers;
        // Khai báo biến tvDuration
        TextView tvDuration;
        // Khai báo biến tvError
        TextView tvError;
        // Khai báo biến tvInfo
        TextView tvInfo;
        // Khai báo biến tvTitle
        TextView tvTitle;
        // Thoát khỏi khối này khi thiếu view
        missingId: {
            // Gán id để kiểm tra lỗi
            id = R.id.adContainer;
            // Tìm adContainer trong view
            adContainer = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy adContainer
            if (adContainer == null) {
                // Breaking out skips the return and reaches the throw below. id still holds
                // R.id.adContainer, so the message names this view.
                break missingId;
            }
            // Gán id btnClose
            id = R.id.btn_close;
            // Tìm view btnClose
            btnClose = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy btnClose
            if (btnClose == null) {
                // The lookups run in this fixed order and stop at the first miss. If several views
                // are absent, only the earliest in this order is reported.
                break missingId;
            }
            // Gán id btnLogin
            id = R.id.btn_login;
            // Tìm view btnLogin
            btnLogin = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy btnLogin
            if (btnLogin == null) {
                // findChildViewById searches the root's children and their descendants, not the
                // root itself. A root that is not a ViewGroup finds nothing and fails at
                // adContainer.
                break missingId;
            }
            // Gán id btnOk
            id = R.id.btn_ok;
            // Tìm view btnOk
            btnOk = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy btnOk
            if (btnOk == null) {
                // The result is cast to the declared variable type. A view with this id but
                // another class throws ClassCastException here, not the exception below.
                break missingId;
            }
            // Gán id contentContainer
            id = R.id.content_container;
            // Tìm view contentContainer
            contentContainer = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy contentContainer
            if (contentContainer == null) {
                break missingId;
            }
            // Gán id errorContainer
            id = R.id.error_container;
            // Tìm view errorContainer
            errorContainer = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy errorContainer
            if (errorContainer == null) {
                break missingId;
            }
            // Gán id header
            id = R.id.header;
            // Tìm view header
            header = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy header
            if (header == null) {
                // header is looked up only to require it; no field keeps it. A layout without this
                // view still fails here.
                break missingId;
            }
            // Gán id imgThumb
            id = R.id.img_thumb;
            // Tìm view imgThumb
            imgThumb = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy imgThumb
            if (imgThumb == null) {
                break missingId;
            }
            // Gán id loadingProgress
            id = R.id.loading_progress;
            // Tìm view loadingProgress
            loadingProgress = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy loadingProgress
            if (loadingProgress == null) {
                break missingId;
            }
            // Gán id recyclerView
            id = R.id.recycler_view;
            // Tìm view recyclerView
            recyclerView = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy recyclerView
            if (recyclerView == null) {
                break missingId;
            }
            // Gán id tabServers
            id = R.id.tab_servers;
            // Tìm view tabServers
            tabServers = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy tabServers
            if (tabServers == null) {
                break missingId;
            }
            // Gán id tvDuration
            id = R.id.tv_duration;
            // Tìm view tvDuration
            tvDuration = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy tvDuration
            if (tvDuration == null) {
                break missingId;
            }
            // Gán id tvError
            id = R.id.tv_error;
            // Tìm view tvError
            tvError = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy tvError
            if (tvError == null) {
                break missingId;
            }
            // Gán id tvInfo
            id = R.id.tv_info;
            // Tìm view tvInfo
            tvInfo = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy tvInfo
            if (tvInfo == null) {
                break missingId;
            }
            // Gán id tvTitle
            id = R.id.tv_title;
            // Tìm view tvTitle
            tvTitle = ViewBindings.findChildViewById(rootView, id);
            // Nếu không tìm thấy tvTitle
            if (tvTitle == null) {
                // Getting past this check means all fifteen lookups succeeded. The root cast that
                // follows throws ClassCastException if rootView is not a ConstraintLayout.
                break missingId;
            }
            // Root của layout phải là ConstraintLayout
            ConstraintLayout ConstraintLayoutrootView = (ConstraintLayout) rootView;
            // Trả về binding với đầy đủ view
            return new FragmentQualityBinding(ConstraintLayoutrootView, adContainer, btnClose, btnLogin, btnOk, contentContainer, errorContainer, imgThumb, loadingProgress, recyclerView, tabServers, tvDuration, tvError, tvInfo, tvTitle);
        }
        // This point is reached only through break missingId. id holds the resource id of the
        // first view not found.
        String missingId; // Tên id bị thiếu
        // Lấy tên id resource từ số `id`
        missingId = rootView.getResources().getResourceName(id);
        // Ném NullPointerException nếu thiếu bất kỳ view nào trong layout
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
