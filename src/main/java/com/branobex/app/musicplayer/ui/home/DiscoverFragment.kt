/*
 * Builds a discover feed in one RecyclerView out of many small adapters joined by the injected
 * QuickAdapterHelper: a search chip adapter sits before the feed, section adapters come after it,
 * and a trailing load-state adapter closes the list. While the view is started, the fragment
 * collects stateHomePage from HomeViewModel and turns each state into changes to the spinner, the
 * trailing load state or a rebuild through showHomePage. showHomePage walks every loaded page and
 * appends a header adapter and a row adapter for each section whose header title is not shown yet.
 * Swipe refresh calls getHome(isRefresh = true), and scrolling to the end calls getMoreHome
 * through onLoad.
 */
package com.branobex.app.musicplayer.ui.home

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.adapter.HomeAlbumRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeArtistRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeHeaderAdapter
import com.branobex.app.musicplayer.adapter.HomeSearchChipAdapter
import com.branobex.app.musicplayer.adapter.HomeSongRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeVideoRecyclerAdapter
import com.branobex.app.musicplayer.adapter.LoadMoreAdapter
import com.branobex.app.musicplayer.adapter.MoodRecyclerAdapter
import com.branobex.app.musicplayer.databinding.FragmentDiscoverBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.containHeaderAdapter
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.search.SearchDetailShareViewModel
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import com.branobex.app.musicplayer.vimusic.models.Mood

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class DiscoverFragment : Hilt_DiscoverFragment(), TrailingLoadStateAdapter.OnTrailingListener {

    /**
     * Bound to the fragment's view, so it can only be read between onViewCreated and
     * onDestroyView.
     */
    val binding: FragmentDiscoverBinding by viewBinding(FragmentDiscoverBinding::bind)
    val homeViewModel: HomeViewModel by viewModels()
    /**
     * Scoped to the activity, so showPlayer reaches the same player UI that other screens use.
     */
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Holds the chip adapter before the feed, the section adapters after it and the trailing
     * load-state adapter; its combined adapter is the one set on the RecyclerView.
     */
    @Inject
    lateinit var quickAdapterHelper: QuickAdapterHelper

    @Inject
    lateinit var loadMoreAdapter: LoadMoreAdapter

    @Inject
    lateinit var homeSearchChipAdapter: HomeSearchChipAdapter

    @Inject
    lateinit var moodRecyclerAdapter: MoodRecyclerAdapter

    /**
     * Paging is allowed only after more than one after-adapter is present. A lone mood adapter
     * (size 1) blocks onLoad, while one header and its row (size 2) allow it.
     */
    override fun isAllowLoading(): Boolean {
        return quickAdapterHelper.afterAdapterList.size > 1
    }

    /**
     * The injected helper lives as long as the fragment instance, so its adapter is detached here
     * to drop the reference to the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Any failure while reaching the binding during teardown is swallowed by runCatching.
        runCatching {
            binding.recyclerView.adapter = null
        }
    }

    /**
     * Retrying after a failed page asks for the same next page that onLoad does.
     */
    override fun onFailRetry() {
        homeViewModel.getMoreHome()
    }

    override fun onLoad() {
        homeViewModel.getMoreHome()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                R.id.menu_search -> {
                    go(
                        DiscoverNavDirections.actionDiscoverToSearch(),
                        null
                    )
                    true
                }

                R.id.menu_settings -> {
                    goByActivity(R.id.action_global_to_settings_fragment)
                    true
                }

                else -> false
            }
        }

        // The fragment answers the trailing adapter's load and retry callbacks through onLoad and
        // onFailRetry.
        loadMoreAdapter.setOnLoadMoreListener(this@DiscoverFragment)
        loadMoreAdapter.loadMoreFailedTextEnable = false

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quickAdapterHelper.adapter
        }

        // The coroutine runs in the fragment's scope, but collection is tied to the view
        // lifecycle: it stops below STARTED and begins again on each restart.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.stateHomePage.collect {
                    "NewHomeFragment".logD("show state: ${it::class.java.simpleName}")
                    when (it) {
                        // More pages may follow, so the trailing adapter is left able to load
                        // again.
                        ContentMoreState -> {
                            showHomePage()
                            quickAdapterHelper.trailingLoadStateAdapter
                                ?.loadState = LoadState.NotLoading(endOfPaginationReached = false)
                        }

                        ContentState -> {
                            showHomePage()
                            quickAdapterHelper.trailingLoadStateAdapter
                                ?.loadState = LoadState.NotLoading(endOfPaginationReached = false)
                        }

                        // Stops the spinner and puts a single placeholder element in the chip
                        // adapter, so one chip row shows instead of a feed.
                        EmptyState -> {
                            binding.loading.isVisible = false
                            homeSearchChipAdapter.submitList(listOf(Any()))
                        }

                        // Setting endOfPaginationReached to true stops further onLoad calls from
                        // the trailing adapter.
                        EndMoreState -> {
                            showHomePage()
                            quickAdapterHelper.trailingLoadStateAdapter
                                ?.loadState = LoadState.NotLoading(endOfPaginationReached = true)
                        }

                        ErrorCommonState -> {
                            binding.loading.isVisible = false
                            homeSearchChipAdapter.submitList(listOf(Any()))
                        }

                        // Sets the trailing adapter to Error with an empty Throwable, which offers
                        // the retry that leads to onFailRetry.
                        ErrorMoreState -> {
                            showHomePage()
                            quickAdapterHelper.trailingLoadStateAdapter
                                ?.loadState = LoadState.Error(Throwable())

                        }

                        ErrorNoNetworkState -> {
                            binding.loading.isVisible = false
                            homeSearchChipAdapter.submitList(listOf(Any()))
                        }

                        IdleState -> {

                        }

                        // Clears the trailing indicator while the first page loads, so only the
                        // full-screen spinner shows.
                        LoadingState -> {
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                    LoadState.None
                            binding.loading.isVisible = true
                        }

                        LoadingMoreState -> {

                        }

                        // The after-adapters must be cleared first, because showHomePage skips any
                        // section whose header title is already present. Without this, refreshed
                        // sections with unchanged titles would keep their old rows.
                        ContentRefreshState -> {
                            quickAdapterHelper.clearAfterAdapters()
                            showHomePage()
                            quickAdapterHelper.trailingLoadStateAdapter?.loadState =
                                LoadState.NotLoading(
                                    endOfPaginationReached = false
                                )
                            // The refresh's continuation pages start only now (see getHome).
                            homeViewModel.getMoreHome()
                        }

                        // The pages already loaded are drawn again, so a failed refresh leaves the
                        // earlier feed on screen.
                        ErrorRefreshState -> {
                            ToastUtils.showShort(R.string.common_error_message)
                            showHomePage()
                        }

                        StopRefreshState -> {
                            // Posted to the view's queue, so the refresh spinner stops after the
                            // layout work already queued.
                            binding.root.post {
                                binding.swipeRefresh.isRefreshing = false
                            }
                        }
                    }
                }
            }
        }

        // Setup swipe refresh.
        binding.swipeRefresh.apply {
            setOnRefreshListener {
                // A refresh reloads the first page; the trailing state is reset so no load-more
                // footer shows while that runs.
                homeViewModel.getHome(isRefresh = true)
                quickAdapterHelper.trailingLoadState = LoadState.None
            }
        }

        // The helper outlives the view, so a recreated view would otherwise add the chip adapter a
        // second time; it goes at the end of the before-adapters.
        if (quickAdapterHelper.beforeAdapterList.contains(homeSearchChipAdapter).not()) {
            quickAdapterHelper.addBeforeAdapter(
                quickAdapterHelper.beforeAdapterList.size,
                homeSearchChipAdapter
            )
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tubePlayer.playingItemState.collect {
                }
            }
        }
    }


    /**
     * Navigation comes first so that the search destination's back stack entry exists;
     * getViewModelStoreOwner throws for a destination that is not on the back stack. The query is
     * then handed to the view model that entry scopes.
     */
    fun jumpSearch(query: String) {
        go(DiscoverNavDirections.actionDiscoverToSearch(), null)
        ViewModelProvider(findNavController().getViewModelStoreOwner(R.id.searchWrapperFragment))[SearchDetailShareViewModel::class.java].search(query)
    }

    /**
     * Stops both spinners, empties the chip adapter and appends the sections of every loaded page.
     * Calls for pages already drawn add nothing, because each kind of section is skipped when a
     * header with its title, or for moods the mood adapter itself, is already present. Any
     * exception is logged and reported to the view model through homeError.
     */
    fun showHomePage() {
        try {
            binding.root.post {
                binding.swipeRefresh.isRefreshing = false
            }
            binding.loading.isVisible = false
            homeSearchChipAdapter.submitList(null)
            // Iterates a copy of the page list, so a change to allHomePages during the loop does
            // not disturb it.
            homeViewModel.allHomePages.toList().forEach {
                it.moodItems?.let { moodItems ->
                    if (moodItems.isEmpty().not() && moodItems.first() != null) {
                        val afterAdapters = quickAdapterHelper.afterAdapterList
                        // The mood adapter is put at index 0 once; each later page that passes the
                        // check replaces its content with one Mood holding that page's items, so
                        // the last such page wins.
                        if (afterAdapters.contains(moodRecyclerAdapter).not()) {
                            quickAdapterHelper.addAfterAdapter(0, moodRecyclerAdapter)
                        }
                        moodRecyclerAdapter.submitList(listOf(Mood(moodItems)))
                    }
                }

                it.songItems?.let { itemsPage ->
                    if (itemsPage.isNotEmpty()) {
                        // A song section is skipped when containHeaderAdapter finds its header
                        // item already in the helper.
                        itemsPage.forEach { homeItem ->
                            if (quickAdapterHelper.containHeaderAdapter(
                                    homeItem?.headerItem
                                ).not()
                            ) {
                                val headerAdapter = HomeHeaderAdapter()
                                headerAdapter.submitList(
                                    homeItem?.let { listOf(it.headerItem) }
                                )
                                // The See all button opens the album detail screen when the header
                                // has a browse endpoint, passing browseId as the url. Otherwise,
                                // when it has a watch-playlist endpoint, it plays the section's
                                // first item with all of the section's items as the queue and
                                // shows the player.
                                headerAdapter.addOnItemChildClickListener(R.id.btn_see_all) { baseQuickAdapter, _, position ->
                                    val headerItem =
                                        baseQuickAdapter.items.getOrNull(position)
                                    val navigationEndpoint =
                                        headerItem?.moreNavigationEndpoint
                                    val browseEndpoint = navigationEndpoint?.browseEndpoint
                                    when {
                                        browseEndpoint != null -> {
                                            val navDirections =
                                                DiscoverNavDirections.actionDiscoverToAlbumDetail(
                                                    OnlineAlbumItem(
                                                        url = browseEndpoint.browseId
                                                    )
                                                )
                                            go(
                                                navDirections,
                                                null
                                            )
                                        }

                                        else -> {
                                            val watchEndpoint =
                                                navigationEndpoint?.watchPlaylistEndpoint
                                            if (watchEndpoint != null && homeItem != null) {
                                                val firstItem =
                                                    homeItem.items.first()
                                                tubePlayer.play(
                                                    firstItem.toStreamItem(),
                                                    homeItem.items.map {
                                                        it.toStreamItem()
                                                    })
                                                playerSharedViewModel.showPlayer()
                                            }
                                        }
                                    }
                                }
                                // The header goes in before its row, so the two appear as a pair
                                // in order.
                                quickAdapterHelper.addAfterAdapter(headerAdapter)
                                val adapter = HomeSongRecyclerAdapter(
                                    tubePlayer = tubePlayer,
                                    playerSharedViewModel = playerSharedViewModel
                                )
                                adapter.submitList(listOf(homeItem!!))
                                quickAdapterHelper.addAfterAdapter(adapter)
                            }
                        }
                    }
                }

                it.videoItems?.let { itemsPage ->
                    if (itemsPage.isNotEmpty()) {
                        itemsPage.forEach { homeItem ->
                            val existingHeader = quickAdapterHelper.afterAdapterList.find {
                                it is HomeHeaderAdapter && it.items.getOrNull(
                                    0
                                )?.title == homeItem?.headerItem?.title
                            }
                            if (existingHeader == null) {
                                val headerAdapter = HomeHeaderAdapter()
                                headerAdapter.submitList(
                                    homeItem?.let { listOf(it.headerItem) }
                                )
                                // Same See all handling as for song sections: a browse endpoint
                                // opens album detail, and a watch-playlist endpoint plays the
                                // section from its first item.
                                headerAdapter.addOnItemChildClickListener(R.id.btn_see_all) { baseQuickAdapter, _, position ->
                                    val headerItem =
                                        baseQuickAdapter.items.getOrNull(position)
                                    val navigationEndpoint =
                                        headerItem?.moreNavigationEndpoint
                                    val browseEndpoint = navigationEndpoint?.browseEndpoint
                                    when {
                                        browseEndpoint != null -> {
                                            val navDirections =
                                                DiscoverNavDirections.actionDiscoverToAlbumDetail(
                                                    OnlineAlbumItem(
                                                        url = browseEndpoint.browseId
                                                    )
                                                )
                                            go(
                                                navDirections,
                                                null
                                            )
                                        }

                                        else -> {
                                            val watchEndpoint =
                                                navigationEndpoint?.watchPlaylistEndpoint
                                            if (watchEndpoint != null && homeItem != null) {
                                                val firstItem =
                                                    homeItem.items.first()
                                                tubePlayer.play(
                                                    firstItem.toStreamItem(),
                                                    homeItem.items.map {
                                                        it.toStreamItem()
                                                    })
                                                playerSharedViewModel.showPlayer()
                                            }
                                        }
                                    }
                                }
                                // Each video section becomes a header adapter followed by a fresh
                                // row adapter that holds just that section.
                                quickAdapterHelper.addAfterAdapter(headerAdapter)
                                val adapter = HomeVideoRecyclerAdapter(
                                    tubePlayer = tubePlayer,
                                    playerSharedViewModel = playerSharedViewModel
                                )
                                adapter.submitList(listOf(homeItem!!))
                                quickAdapterHelper.addAfterAdapter(adapter)
                            }
                        }
                    }
                }

                // Album and artist headers get no See all handler; a card opens its album or artist.
                addSections(it.albumItems) {
                    HomeAlbumRecyclerAdapter(
                        fragment = this@DiscoverFragment,
                        type = HomeAlbumRecyclerAdapter.Type.Normal,
                    )
                }
                addSections(it.artistItems) { HomeArtistRecyclerAdapter(fragment = this@DiscoverFragment) }
            }
        } catch (e: Exception) {
            // The crash is recorded, and homeError lets the view model move to its error state.
            AppCrashlytics.logException(e)
            homeViewModel.homeError()
        }
    }


    /** Adds each section of [sections] not shown yet: its header, then its row from [rowAdapter]. */
    private fun <T : Innertube.Item> addSections(
        sections: List<Innertube.HomeItem<T>?>?,
        rowAdapter: () -> BaseQuickAdapter<Innertube.HomeItem<T>, *>
    ) {
        // Sections are matched by header title, the same way as video sections, so pages drawn
        // again add nothing.
        sections?.forEach { homeItem ->
            if (quickAdapterHelper.afterAdapterList.find {
                    it is HomeHeaderAdapter && it.items.getOrNull(0)?.title == homeItem?.headerItem?.title
                } == null) {
                // These headers get no click listener, so their See all button does nothing.
                quickAdapterHelper.addAfterAdapter(HomeHeaderAdapter().apply {
                    this.submitList(homeItem?.let { listOf(it.headerItem) })
                })
                // A new row adapter is built for each section, so each section's row holds only
                // that section's single item.
                val adapter = rowAdapter()
                adapter.submitList(listOf(homeItem!!))
                quickAdapterHelper.addAfterAdapter(adapter)
            }
        }
    }
}
