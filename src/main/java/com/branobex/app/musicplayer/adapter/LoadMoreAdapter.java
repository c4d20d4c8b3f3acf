package com.branobex.app.musicplayer.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.branobex.app.musicplayer.databinding.TubeLoadMoreBinding;

public final class LoadMoreAdapter extends TrailingLoadStateAdapter<LoadMoreAdapter.CustomVH> {
    public boolean loadMoreFailedTextEnable;
    public boolean loadingMoreTextEnable;

    public static final class CustomVH extends RecyclerView.ViewHolder {
        public final TubeLoadMoreBinding viewBinding;

        /**
         * The binding's root becomes the item view, and the binding is kept to reach child views.
         */
        public CustomVH(TubeLoadMoreBinding tubeLoadMoreBinding) {
            super(tubeLoadMoreBinding.rootView);
            this.viewBinding = tubeLoadMoreBinding;
        }
    }
}
