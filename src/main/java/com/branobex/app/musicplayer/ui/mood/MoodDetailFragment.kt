/*
 * Shows the detail screen for one mood. It takes the mood from the navigation arguments, asks the
 * view model to load it, and collects the view model's state flow to switch between a spinner, the
 * album list, and an empty or error view. On content, each album item whose header title is not
 * yet shown becomes a header section plus an album section, appended after the helper's content
 * adapter. The collector is launched before getMood is called, and the error view's click resets
 * the view model's retry counter and state before loading again.
 */
package com.branobex.app.musicplayer.ui.mood

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.HomeAlbumRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeHeaderAdapter
import com.branobex.app.musicplayer.databinding.FragmentMoodDetailBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.back
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoodDetailFragment : Hilt_MoodDetailFragment() {
    private val binding by viewBinding(FragmentMoodDetailBinding::bind)
    private val viewModel by viewModels<MoodDetailViewModel>()
    private val args by navArgs<MoodDetailFragmentArgs>()

    /**
     * Every section is added to this helper, and the RecyclerView is given the helper's single
     * combined adapter.
     */
    @Inject lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()

        // Reports not loading with the end of pagination reached, so the trailing footer never
        // asks for more pages.
        quickAdapterHelper.trailingLoadStateAdapter?.loadState = LoadState.NotLoading(true)

        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // Sections that the state collector appends later are drawn after the content
                // adapter inside this same adapter.
                adapter = quickAdapterHelper.adapter
            }

            toolbar.apply {
                title = args.mood.name
                setNavigationOnClickListener { back() }
            }
        }

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so a
            // re-delivered state can run its branch a second time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateMood.collect { mood ->
                    when (mood) {
                        IdleState -> Unit
                        // Only the content adapter is cleared here, which removes any earlier
                        // empty or error view. Sections added after it remain, which is why the
                        // title check below skips headers that are already present.
                        LoadingState -> {
                            quickAdapterHelper.contentAdapter.run {
                                stateView = null
                                submitList(null)
                            }
                            binding.loading.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                        }
                        ContentState -> {
                            try {
                                binding.loading.visibility = View.GONE
                                binding.recyclerView.visibility = View.VISIBLE
                                // The loop runs over a copy of the list, not the view model's list
                                // itself.
                                viewModel.moodDetails.toList().forEach { moodDetails ->
                                    if (!moodDetails.albumItems.isNullOrEmpty()) {
                                        moodDetails.albumItems?.forEach { item ->
                                            // Add a section only if no header with the same title is shown yet
                                            if (quickAdapterHelper.afterAdapterList.firstOrNull { it is HomeHeaderAdapter && it.items.getOrNull(0)?.title == item?.headerItem?.title } == null) {
                                                quickAdapterHelper.addAfterAdapter(
                                                    HomeHeaderAdapter().apply {
                                                        submitList(if (item != null) listOf(item.headerItem) else null)
                                                        (this as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_see_all, MoreMenuChildClickListener(this@MoodDetailFragment, 1))
                                                    }
                                                )
                                                quickAdapterHelper.addAfterAdapter(
                                                    HomeAlbumRecyclerAdapter(
                                                        this@MoodDetailFragment,
                                                        type = HomeAlbumRecyclerAdapter.Type.Normal
                                                    ).apply {
                                                        // Each album item gets its own adapter, which holds
                                                        // a one-element list.
                                                        submitList(listOf(item!!))
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception thrown while building the sections is logged, and
                                // the view model then chooses between retrying and reporting an
                                // error.
                                AppCrashlytics.logException(e)
                                viewModel.retryOrNotifyError()
                            }
                        }
                        EmptyState -> {
                            binding.loading.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            // The empty view is set as the content adapter's state view and drawn
                            // inside the list, so the list stays visible.
                            quickAdapterHelper.contentAdapter.stateView =
                                ErrorUtils.getView(
                                    layoutInflater,
                                    R.string.empty_error_title,
                                    R.string.empty_error_message,
                                    R.drawable.ic_error_empty,
                                    true
                                )
                        }
                        ErrorCommonState -> {
                            showError()
                        }
                        // Both error states show the same common error view.
                        ErrorNoNetworkState -> {
                            showError()
                        }
                    }
                }
            }
        }
        // Starts the first load once the collector is already set up.
        viewModel.getMood(mood = args.mood)
    }

    /**
     * Hides the spinner and puts a clickable common error view in the list as the content
     * adapter's state view.
     */
    private fun showError() {
        binding.loading.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        val view = ErrorUtils.getView(
            layoutInflater,
            R.string.common_error_title,
            R.string.common_error_message,
            R.drawable.ic_error_common,
            true
        )
        view.setOnClickListener {
            // The retry counter starts again from zero and the state returns to Idle before the
            // reload. The collector ignores the Idle state.
            viewModel.retry = 0
            viewModel.mutableStateMood.update { IdleState }
            viewModel.getMood(mood = args.mood)
        }

        quickAdapterHelper.contentAdapter.stateView = view
    }
}
