/*
 * Shows the user's playlists in a list and wires the injected adapter to row, more-button and
 * new-playlist listeners, each of which branches on this fragment's type. Playlist data flows from
 * the view model's live list into PlaylistObserver, which submits it to the adapter. While the
 * view is started, the player's playing-item state sets the create button's bottom margin. The
 * listeners read this fragment's binding and adapter directly, so those members stay public to
 * them.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.SizeUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.PlaylistAdapter
import com.branobex.app.musicplayer.databinding.FragmentPlaylistBinding
import com.branobex.app.musicplayer.ext.getNavigationBarHeightIfVisible
import com.branobex.app.musicplayer.ext.isEmpty
import com.branobex.app.musicplayer.player.TubePlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlaylistFragment : Hilt_PlaylistFragment() {
    /**
     * Public because PlaylistItemClickListener reads the recycler view from it to find a row's
     * thumbnail for the shared-element transition.
     */
    val binding by viewBinding(FragmentPlaylistBinding::bind)
    private val viewModel: PlaylistViewModel by viewModels()
    @Inject
    lateinit var playlistAdapter: PlaylistAdapter
    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * One observer is kept for the fragment's lifetime and is registered against each new view
     * lifecycle in onViewCreated.
     */
    private val observeAllPlaylists = PlaylistObserver(this)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the click listener drops its reference to this fragment once the view is gone.
        playlistAdapter.setOnItemClickListener(null)
        // runCatching swallows any failure from reading the binding after the view has been
        // destroyed.
        runCatching {
            binding.recyclerView.adapter = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = playlistAdapter
        }

        playlistAdapter.setOnItemClickListener(PlaylistItemClickListener(this))
        playlistAdapter.addOnItemChildClickListener(
            R.id.btn_more,
            PlaylistItemChildClickListener(this)
        )
        binding.btnNewPlaylist.setOnClickListener(PlaylistClickListener(this))

        viewModel.livePlaylists.observe(viewLifecycleOwner, observeAllPlaylists)

        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels it
        // when the view stops, so the button is only touched while the view exists.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Move the create button up while an item is playing
                tubePlayer.playingItemState.collect {
                    val margin = if (it.isEmpty) {
                        resources.getInteger(R.integer.btn_create_playlist_margin_normal)
                    } else {
                        resources.getInteger(R.integer.btn_create_playlist_margin_when_playing)
                    }
                    val params = (binding.btnNewPlaylist.layoutParams as ConstraintLayout.LayoutParams)
                    // The resource integer is treated as dp; for example, 16 on a 2.0-density
                    // screen gives 32 px, plus the navigation bar height when that bar is visible.
                    params.bottomMargin = SizeUtils.dp2px(margin.toFloat()) + requireActivity().getNavigationBarHeightIfVisible()
                    // Assigning layoutParams back is what makes the view request a new layout with
                    // the changed margin.
                    binding.btnNewPlaylist.layoutParams = params
                }
            }
        }
    }
}
