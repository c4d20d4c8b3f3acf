/*
 * Shows one artist's videos in a list. It asks the fragment-scoped view model for videos by browse
 * id and params, then observes its state flow. Video states are mapped to stream items and put
 * into the injected adapter. Tapping a row plays that item with the adapter's current list as the
 * queue and shows the player through the activity-scoped view model.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.SearchAdapter
import com.branobex.app.musicplayer.databinding.FragmentAllArtistVideosBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArtistAllVideosFragment : Hilt_ArtistAllVideosFragment() {

    @Inject
    lateinit var searchAdapter: SearchAdapter

    @Inject
    lateinit var tubePlayer: TubePlayer

    private val binding by viewBinding(FragmentAllArtistVideosBinding::bind)

    private val viewModel by viewModels<ArtistOnlineViewModel>()
    private val args by navArgs<ArtistAllVideosFragmentArgs>()
    /**
     * Activity scope lets this fragment and other screens in the same activity share one player
     * view model.
     */
    private val playerSharedViewModel by activityViewModels<PlayerSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            searchAdapter.setOnItemClickListener { _, _, position ->
                val item = searchAdapter.getItem(position) ?: return@setOnItemClickListener
                // The whole adapter list is passed, so playback covers every listed video, not
                // just the tapped one.
                tubePlayer.play(item, searchAdapter.items)
                playerSharedViewModel.showPlayer()
            }
            (searchAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this@ArtistAllVideosFragment, 5))
            adapter = searchAdapter
        }


        // Observe the state
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so hidden views get no updates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowArtistState.collect { state ->
                    when (state) {
                        // Only a toast is shown here, and the loading view keeps its current
                        // visibility.
                        Error -> {
                            ToastUtils.showShort(R.string.something_wrong)
                        }

                        Loading -> {
                            binding.loading.visibility = View.VISIBLE
                        }

                        is Videos -> {
                            binding.loading.visibility = View.GONE
                            // submitList replaces the whole list with the mapped items.
                            searchAdapter.submitList(state.videos.map { it.toStreamItem() })
                        }

                        else -> {}
                    }
                }
            }
        }

        // Runs on every view creation, including a return from the back stack, so videos are
        // requested again each time.
        viewModel.getVideos(args.browseId, args.params)

    }

}
