/*
 * Shows one kind of online search result in a paged list, with the kind fixed by the fragment's
 * arguments. The search query comes from a view model shared by the search screens' navigation
 * graph. Each new query is passed to this fragment's own view model. That view model's state
 * stream then drives the screen: a spinner, the result list, empty or error views that retry when
 * tapped, and the trailing load-more footer. Tapping a song or video row plays it as a one-item
 * queue and reveals the player. Scrolling to the footer asks the view model for the next page.
 * Both collectors run only while the view is at least STARTED.
 */
package com.branobex.app.musicplayer.ui.search.online

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.TabStateSharedViewModel
import com.branobex.app.musicplayer.adapter.LoadMoreAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchOnlineItemBinding
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.ui.search.SearchDetailShareState
import com.branobex.app.musicplayer.ui.search.SearchDetailShareViewModel
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.matchUrlFromString
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.toArtist
import com.branobex.app.musicplayer.vimusic.ext.toOnlineAlbum
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Hilt injects the result adapter, the load-more footer adapter and the player. Build instances
 * through newInstance so that itemType is set.
 */
@AndroidEntryPoint
class SearchOnlineItemFragment : Hilt_SearchOnlineItemFragment() {

    val binding by viewBinding(FragmentSearchOnlineItemBinding::bind)

    @Inject
    lateinit var searchOnlineItemAdapter: SearchOnlineItemAdapter

    @Inject
    lateinit var loadMoreAdapter: LoadMoreAdapter

    val viewModel by viewModels<SearchOnlineItemViewModel>()
    private val playerSharedViewModel by activityViewModels<PlayerSharedViewModel>()
    /**
     * Scoped to the searchWrapperFragment graph, so every fragment in that graph gets the same
     * instance and receives the same query.
     */
    private val searchDetailShareViewModel by navGraphViewModels<SearchDetailShareViewModel>(R.id.searchWrapperFragment)

    private val tabStateSharedViewModel by activityViewModels<TabStateSharedViewModel>()

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Read from the arguments on every access. It falls back to 0 when there are no arguments or
     * the key is absent, so a fragment not made by newInstance searches with type 0.
     */
    val itemType: Int
        get() = arguments?.getInt(ITEM_TYPE_KEY) ?: 0

    lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row is mapped to a stream item to play. Album and artist rows navigate away and
        // yield null, so nothing plays for them or for any other row kind.
        searchOnlineItemAdapter.setOnItemClickListener { _, _, position ->
            when (val item = searchOnlineItemAdapter.items[position]) {
                is Innertube.SongItem -> item.toStreamItem()
                is Innertube.VideoItem -> item.toStreamItem()
                // Album and artist rows open their pages, as the feed's cards do.
                is Innertube.AlbumItem -> null.also { go(DiscoverNavDirections.actionDiscoverToAlbumDetail(item.toOnlineAlbum()), null) }
                is Innertube.ArtistItem -> null.also { go(DiscoverNavDirections.actionDiscoverToArtistDetail(item.toArtist()), null) }
                else -> null
            }?.let {
                // Rows whose stream URL is blank are ignored. The queue holds only the tapped
                // item.
                if (it.url.isNotBlank()) {
                    tubePlayer.play(it, listOf(it))
                    playerSharedViewModel.showPlayer()
                }
            }
        }
        // Only song rows open the more menu; other kinds have no menu.
        (searchOnlineItemAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this, 10))

        // Both a normal load and a retry after failure request the next page for this fragment's
        // item type. The footer's state, set from the state collector below, reflects the outcome.
        loadMoreAdapter.setOnLoadMoreListener(
            object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    viewModel.searchMore(itemType)
                }

                override fun onFailRetry() {
                    viewModel.searchMore(itemType)
                }

                // Always returns true, so this listener never blocks a load request.
                override fun isAllowLoading(): Boolean {
                    return true;
                }
            })
        // The recycler must use the helper's combined adapter rather than the result adapter
        // itself; otherwise the trailing footer is not shown.
        quickAdapterHelper = QuickAdapterHelper.Builder(searchOnlineItemAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()


        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quickAdapterHelper.adapter
        }

        // repeatOnLifecycle cancels this collection when the view drops below STARTED and restarts
        // it on return. Because of that, a query already seen can arrive again, which the check
        // below handles.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchDetailShareViewModel.shareState.collect {
                    if (it is SearchDetailShareState.Search) {
                        val query = it.query
                        // A repeated query is skipped unless matchUrlFromString finds a URL in it,
                        // in which case it is searched again every time. For example, with
                        // currentQuery "abc", a new "abc" is skipped, while "xyz" triggers a
                        // search. currentQuery is updated only after the search is issued.
                        if (query != viewModel.currentQuery || matchUrlFromString(query, false).isNotBlank()) {
                            logD(TAG, "receive search '$query', process search")
                            viewModel.search(itemType, query)
                            viewModel.currentQuery = query
                        } else {
                            logD(TAG, "receive search '$query' but same as currentQuery, return")
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Renders each view-model state. The result list and the footer's load state are
                // set together so the two stay consistent.
                viewModel.searchItemState.collect { state ->
                    when (state) {
                        is SearchOnlineItemState.Content -> {
                            showRecyclerView()
                            // NotLoading(false) re-arms the footer, so scrolling to it can request
                            // another page.
                            searchOnlineItemAdapter.submitList(state.data)
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.NotLoading(false)
                        }

                        // No results: the adapter's state view is switched to the empty view, and
                        // the list is cleared so that view is displayed. The footer is hidden with
                        // LoadState.None.
                        SearchOnlineItemState.Empty -> {
                            showRecyclerView()
                            val error = ErrorUtils.getView(
                                layoutInflater,
                                R.string.empty_error_title,
                                R.string.empty_error_message,
                                R.drawable.ic_error_empty,
                                true
                            ).apply {
                                // Tapping the empty view reruns the whole search with the stored
                                // query, not a next-page load.
                                setOnClickListener {
                                    viewModel.search(itemType, viewModel.currentQuery)
                                }
                            }
                            searchOnlineItemAdapter.apply {
                                isStateViewEnable = true
                                stateView = error
                                submitList(null)
                                submitList(null)
                            }
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.None
                        }

                        // Failed first-page search: same handling as the empty case, but with the
                        // common error view. Tapping it retries the search from the start.
                        SearchOnlineItemState.Error -> {
                            showRecyclerView()
                            val error = ErrorUtils.getView(
                                layoutInflater,
                                R.string.common_error_title,
                                R.string.common_error_message,
                                R.drawable.ic_error_common,
                                true
                            ).apply {
                                setOnClickListener {
                                    viewModel.search(itemType, viewModel.currentQuery)
                                }
                            }

                            searchOnlineItemAdapter.apply {
                                isStateViewEnable = true
                                stateView = error
                                submitList(null)
                                submitList(null)
                            }
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.None
                        }

                        // Only restores visibility and hides the footer. Any list already shown is
                        // left as it is.
                        SearchOnlineItemState.Idle -> {
                            showRecyclerView()
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.None
                        }

                        // The state view is disabled before the list is cleared, so no empty or
                        // error view appears behind the spinner.
                        SearchOnlineItemState.Loading -> {
                            binding.loading.isVisible = true
                            binding.recyclerView.isVisible = false

                            searchOnlineItemAdapter.apply {
                                isStateViewEnable = false
                                submitList(null)
                            }
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.None
                        }

                        // endOfPaginationReached tells the footer there are no more pages, so it
                        // stops asking for more.
                        SearchOnlineItemState.LoadMoreEnded -> {
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.NotLoading(
                                    endOfPaginationReached = true
                                )
                        }

                        // Footer error state with a placeholder Throwable. The footer's retry then
                        // reaches onFailRetry, which requests the same page again.
                        SearchOnlineItemState.LoadMoreError -> {
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.Error(
                                    Throwable()
                                )
                        }
                    }
                }
            }
        }
    }


    /**
     * Hides the spinner and shows the list. Every state except Loading, LoadMoreEnded and
     * LoadMoreError calls this.
     */
    fun showRecyclerView() {
        binding.loading.isVisible = false
        binding.recyclerView.isVisible = true
    }

    companion object {
        private const val TAG = "SearchOnlineItemFragment"
        private const val ITEM_TYPE_KEY = "ITEM_TYPE_KEY"

        /**
         * The item type is stored in the arguments Bundle, which the framework restores when it
         * recreates the fragment, so itemType survives recreation.
         */
        fun newInstance(itemType: Int): SearchOnlineItemFragment {
            return SearchOnlineItemFragment().apply {
                arguments = Bundle().apply {
                    putInt(ITEM_TYPE_KEY, itemType)
                }
            }
        }
    }
}
