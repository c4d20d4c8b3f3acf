/*
 * Maps each SearchDetailState from the view model onto the search fragment's views: which list is
 * visible, the adapter contents, the empty or error placeholder and the load-more footer's state.
 * The loading indicator is hidden at the start of every update, so only LoadingState leaves it
 * showing. First-page states replace the list and set the footer. ContentMoreState replaces the
 * list and keeps the footer open, and the other More states only change the footer.
 */
package com.branobex.app.musicplayer.ui.search

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.chad.library.adapter4.loadState.LoadState
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.util.ErrorUtils

class SearchDetailStateObserver(private val fragment: Fragment) : Observer<SearchDetailState> {

    override fun onChanged(value: SearchDetailState) {
        // Throws ClassCastException for any other fragment type. On success, Kotlin smart-casts
        // fragment for the rest of the method.
        fragment as SearchDetailFragment
        fragment.binding.loading.isVisible = false
        when (value) {
            is ContentState -> {
                fragment.showSearchRecyclerView()
                // Clearing stateView removes an earlier empty or error placeholder before the new
                // list is shown.
                fragment.searchAdapter.stateView = null
                fragment.searchAdapter.submitList(value.data as List<StreamItem>)
                // A non-empty first page leaves the footer able to load more. An empty one sets
                // None, so no paging starts.
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                    if (value.data.isNotEmpty()) {
                        LoadState.NotLoading(false)
                    } else {
                        LoadState.None
                    }
            }

            is ContentMoreState -> {
                // submitList replaces the contents, so this state's data stands for the whole list
                // shown, not just the new page.
                fragment.searchAdapter.submitList(value.data as List<StreamItem>)
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                    LoadState.NotLoading(false)
            }

            is EmptyState -> {
                fragment.showSearchRecyclerView()
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState = LoadState.None
                // Empty, common-error and no-network states follow one pattern: the footer is
                // turned off, the list is cleared with submitList(null), and a tappable
                // placeholder is set as the adapter's state view. Each placeholder gets its own
                // listener code.
                val emptyRootView = ErrorUtils.getView(
                    fragment.layoutInflater,
                    R.string.empty_error_title,
                    R.string.empty_error_message,
                    R.drawable.ic_error_empty,
                    true
                )
                emptyRootView.setOnClickListener(SearchFragmentClickListener(fragment, 3))
                fragment.searchAdapter.submitList(null)
                fragment.searchAdapter.stateView = emptyRootView
            }

            is EndMoreState -> {
                // NotLoading(true) marks the end of the results, so the footer stops asking for
                // pages.
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                    LoadState.NotLoading(true)
            }

            is ErrorCommonState -> {
                fragment.showSearchRecyclerView()
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState = LoadState.None
                val commonErrorRootView = ErrorUtils.getView(
                    fragment.layoutInflater,
                    R.string.common_error_title,
                    R.string.common_error_message,
                    R.drawable.ic_error_common,
                    true
                )
                commonErrorRootView.setOnClickListener(SearchFragmentClickListener(fragment, 4))
                fragment.searchAdapter.submitList(null)
                fragment.searchAdapter.stateView = commonErrorRootView
            }

            is ErrorNoNetworkState -> {
                fragment.showSearchRecyclerView()
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState = LoadState.None
                val networkErrorRootView = ErrorUtils.getView(
                    fragment.layoutInflater,
                    R.string.no_network_title,
                    R.string.no_network_error_message,
                    R.drawable.ic_error_common,
                    true
                )
                networkErrorRootView.setOnClickListener(SearchFragmentClickListener(fragment, 5))
                fragment.searchAdapter.submitList(null)
                fragment.searchAdapter.stateView = networkErrorRootView
            }

            is LoadingState -> {
                // Hides both lists during a first-page search. The loading view was hidden above,
                // so it is shown again here.
                fragment.binding.recyclerView.isVisible = false
                fragment.binding.recyclerViewSuggestion.isVisible = false
                fragment.binding.loading.isVisible = true
            }

            is ErrorMoreState -> {
                // Puts the footer into its error state; its retry goes through onFailRetry, which
                // calls searchMore again.
                fragment.quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                    LoadState.Error(Throwable())
            }

            is SuggestionState -> {
                val data = value.suggestions
                // Empty suggestions only hide the list and keep its old contents. Otherwise the
                // suggestions replace both the loading view and the results until a search or a
                // back press hides them.
                if (data.isEmpty()) {
                    fragment.binding.recyclerViewSuggestion.isVisible = false
                } else {
                    fragment.binding.loading.isVisible = false
                    fragment.binding.recyclerView.isVisible = false
                    fragment.binding.recyclerViewSuggestion.isVisible = true
                    fragment.searchSuggestionAdapter.submitList(data)
                }
            }
        }
    }
}
