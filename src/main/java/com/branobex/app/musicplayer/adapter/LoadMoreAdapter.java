/*
 * Footer adapter for a paged list, built on a trailing load-state adapter. It inflates one footer
 * layout holding end, failed and loading rows, and shows at most one of them for each LoadState
 * because the state types are exclusive. Two boolean fields let callers turn the failed and
 * loading rows on; the end row depends only on the state.
 */
package com.branobex.app.musicplayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.loadState.LoadState;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.branobex.app.musicplayer.databinding.TubeLoadMoreBinding;

public final class LoadMoreAdapter extends TrailingLoadStateAdapter<LoadMoreAdapter.CustomVH> {
    /**
     * Both fields default to false, so the failed and loading rows stay hidden until a caller sets
     * them; a later change shows only on the next bind.
     */
    public boolean loadMoreFailedTextEnable;
    public boolean loadingMoreTextEnable;

    public static final class CustomVH extends RecyclerView.ViewHolder {
        public final TubeLoadMoreBinding viewBinding;

        public CustomVH(TubeLoadMoreBinding tubeLoadMoreBinding) {
            super(tubeLoadMoreBinding.rootView);
            this.viewBinding = tubeLoadMoreBinding;
        }
    }

    @NonNull
    @Override
    public CustomVH onCreateViewHolder(@NonNull ViewGroup parent, @NonNull LoadState loadState) {
        // attachToParent is false because RecyclerView adds the holder's root view itself.
        CustomVH holder = new CustomVH(TubeLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // A tap on the failed row asks the list for the same page again.
        holder.viewBinding.loadMoreLoadFailView.setOnClickListener(v -> invokeFailRetry());
        return holder;
    }

    // One of the three rows shows for the state; the failed and loading rows only when enabled.
    @Override
    public void onBindViewHolder(@NonNull CustomVH holder, @NonNull LoadState loadState) {
        // A NotLoading state with endOfPaginationReached false hides all three rows, so an idle
        // list shows an empty footer.
        holder.viewBinding.loadMoreLoadEndView.setVisibility(
                loadState instanceof LoadState.NotLoading && loadState.getEndOfPaginationReached() ? View.VISIBLE : View.GONE);
        holder.viewBinding.loadMoreLoadFailView.setVisibility(
                loadState instanceof LoadState.Error && loadMoreFailedTextEnable ? View.VISIBLE : View.GONE);
        holder.viewBinding.loadMoreLoadingView.setVisibility(
                loadState instanceof LoadState.Loading && loadingMoreTextEnable ? View.VISIBLE : View.GONE);
    }
}
