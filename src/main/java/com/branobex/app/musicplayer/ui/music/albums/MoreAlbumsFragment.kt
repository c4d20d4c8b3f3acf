/*
 * Shows a titled, scrolling list of album sections for the navigation argument passed in, driven
 * by the view model's album state. onViewCreated sets up the toolbar and a RecyclerView backed by
 * the injected QuickAdapterHelper. It then collects stateMoreAlbums while the view is at least
 * STARTED, and only after that asks the view model to load. Each state switches between the
 * loading indicator and the list. Content appends one header adapter and one album adapter per new
 * section title. Empty and error states put a state view on the helper's content adapter, and
 * loading clears it.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.HomeAlbumRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeHeaderAdapter
import com.branobex.app.musicplayer.databinding.FragmentMoreAlbumsBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.back
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoreAlbumsFragment : Hilt_MoreAlbumsFragment() {

    val binding by viewBinding(FragmentMoreAlbumsBinding::bind)
    val viewModel by viewModels<MoreAlbumsViewModel>()
    /**
     * args.moreAlbumsArgs supplies both the toolbar title and the argument for every load request,
     * including retries.
     */
    private val args: MoreAlbumsFragmentArgs by navArgs()

    /**
     * The helper holds every adapter shown by the list, so sections appended to its after-adapter
     * list outlive individual state emissions.
     */
    @Inject
    lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addStatusBarInset()

        // Passing true marks the end of pages as reached, so the trailing footer does not show a
        // load-more state.
        quickAdapterHelper.trailingLoadStateAdapter?.loadState =
            LoadState.NotLoading(true)
        
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = quickAdapterHelper.adapter

        binding.toolbar.apply {
            title = args.moreAlbumsArgs.name
            setNavigationOnClickListener {
                back()
            }
        }

        lifecycleScope.launch {
            // The collection is cancelled when the view drops below STARTED and starts again on
            // return, re-reading the flow each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateMoreAlbums.collect {
                    when (it) {
                        is IdleState -> {

                        }
                        is ContentState -> {
                            try {
                                binding.loading.isVisible = false
                                binding.recyclerView.isVisible = true
                                // Iterates over a snapshot of all pages on every content emission,
                                // so sections already added must be skipped rather than rebuilt.
                                viewModel.moreAlbums.toList().forEach { moreAlbumsPage ->
                                    val items = moreAlbumsPage.albumItems
                                    if (!items.isNullOrEmpty()) {
                                        // For example, pages with section titles A, B, then A
                                        // again add adapters for A and B only; the second A's
                                        // albums are not shown because its header is already
                                        // present.
                                        items.forEach { albumItem ->
                                            // Add a header and its albums only once per section title
                                            val foundHeader = quickAdapterHelper.afterAdapterList
                                                .firstOrNull {
                                                    // Only the first item's title of each header adapter
                                                    // is compared, and a null title matches a header
                                                    // whose first title is also null.
                                                    it is HomeHeaderAdapter &&
                                                            it.items.getOrNull(0)?.title == albumItem?.headerItem?.title
                                                }
                                            if (foundHeader == null) {
                                                val headerAdapter = HomeHeaderAdapter().also { headerAdapter ->
                                                    headerAdapter.submitList(albumItem?.let { listOf(it.headerItem) })
                                                    // The see-all button only logs the endpoint of the
                                                    // clicked header; it does not navigate.
                                                    headerAdapter.addOnItemChildClickListener(id= R.id.btn_see_all) { adapter, view, position ->
                                                        adapter.items.getOrNull(position)
                                                            ?.also { headerItem ->
                                                                logD(
                                                                    "MoodDetailFragment",
                                                                    "endpoint: ${headerItem.moreNavigationEndpoint?.browseEndpoint}"
                                                                )
                                                            }
                                                    }
                                                }
                                                quickAdapterHelper.addAfterAdapter(headerAdapter)
                                                // Each content adapter holds exactly one item, the
                                                // album item itself, and is added directly after its
                                                // header so the two stay paired in order.
                                                val contentAdapter = HomeAlbumRecyclerAdapter(
                                                    this@MoreAlbumsFragment,
                                                    HomeAlbumRecyclerAdapter.Type.More
                                                ).also { adapter ->
                                                    adapter.submitList(listOf(albumItem!!))
                                                }
                                                quickAdapterHelper.addAfterAdapter(contentAdapter)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any failure while building sections is recorded, and the view
                                // model decides whether to retry or report an error.
                                AppCrashlytics.logException(e)
                                viewModel.retryOrNotifyError()
                            }
                        }
                        is EmptyState -> {
                            // The list stays visible so the empty state view, shown through the
                            // content adapter, can be seen.
                            binding.loading.isVisible = false
                            binding.recyclerView.isVisible = true
                            val stateView = ErrorUtils.getView(
                                layoutInflater,
                                R.string.empty_error_title,
                                R.string.empty_error_message,
                                R.drawable.ic_error_empty,
                                true
                            )
                            quickAdapterHelper.contentAdapter.stateView = stateView
                        }
                        is ErrorCommonState -> showError()
                        is ErrorNoNetworkState -> showError()
                        is LoadingState -> {
                            // Clears only the content adapter; sections added as after adapters
                            // stay in place and are deduplicated by title on the next content
                            // state.
                            quickAdapterHelper.contentAdapter.stateView = null
                            quickAdapterHelper.contentAdapter.submitList(null)
                            binding.loading.isVisible = true
                            binding.recyclerView.isVisible = false
                        }
                    }
                }
            }
        }
        // Requested after the collector is launched, so the states this load produces reach the
        // collector.
        viewModel.getMoreAlbums(args.moreAlbumsArgs)
    }

    /**
     * Shared by the common and no-network error states, so both show the same view and retry
     * behaviour.
     */
    private fun showError() {
        binding.loading.isVisible = false
        binding.recyclerView.isVisible = true
        val stateView = ErrorUtils.getView(
            layoutInflater,
            R.string.common_error_title,
            R.string.common_error_message,
            R.drawable.ic_error_common,
            true
        ).apply {
            // Tapping the error view starts a fresh load with the same arguments.
            setOnClickListener {
                // Reset retry counter and state before reloading
                viewModel.retry = 0
                // Returning to IdleState first means the collector sees the reload start from a
                // neutral state, not from the previous error.
                viewModel.mutableStateMoreAlbums.update { IdleState }
                viewModel.getMoreAlbums(args.moreAlbumsArgs)
            }
        }
        quickAdapterHelper.contentAdapter.stateView = stateView
    }
}
