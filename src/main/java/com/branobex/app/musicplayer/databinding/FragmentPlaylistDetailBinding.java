package com.branobex.app.musicplayer.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds eleven views of the playlist detail layout, all final and set once in the constructor.
 */
public final class FragmentPlaylistDetailBinding implements ViewBinding { // Class implements interface ViewBinding

    @NonNull
    public final AppBarLayout appBarLayout; // Mapping với AppBarLayout trong XML

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout; // Mapping với CollapsingToolbarLayout

    /**
     * btnFloatShuffle is a FloatingActionButton and separate from the Button btnShuffle; both
     * exist at once, so changing one does not affect the other.
     */
    @NonNull
    public final FloatingActionButton btnFloatShuffle; // Mapping với nút float shuffle

    @NonNull
    public final ImageButton btnMore; // Mapping với nút more

    @NonNull
    public final Button btnPlayAll; // Mapping nút play all

    @NonNull
    public final Button btnShuffle; // Mapping nút shuffle

    @NonNull
    public final ShapeableImageView imgThumb; // Mapping ảnh thumbnail

    @NonNull
    public final RecyclerView recyclerView; // Mapping RecyclerView

    @NonNull
    public final MaterialToolbar toolBar; // Mapping Toolbar

    @NonNull
    public final TextView tvInfo; // Mapping TextView info

    @NonNull
    public final TextView tvTitle; // Mapping TextView title

    // Constructor của binding class; truyền vào các tham chiếu view
    public FragmentPlaylistDetailBinding(
            @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull FloatingActionButton btnFloatShuffle,
            @NonNull ImageButton btnMore,
            @NonNull Button btnPlayAll,
            @NonNull Button btnShuffle,
            @NonNull ShapeableImageView imgThumb,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolBar,
            @NonNull TextView tvInfo,
            @NonNull TextView tvTitle
    ) {
        // btnPlayAll and btnShuffle are both Buttons, and tvInfo and tvTitle are both TextViews;
        // swapping either pair compiles but binds the wrong view.
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.btnFloatShuffle = btnFloatShuffle;
        this.btnMore = btnMore;
        this.btnPlayAll = btnPlayAll;
        this.btnShuffle = btnShuffle;
        this.imgThumb = imgThumb;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }
}
