/*
 * Shows an artist's albums in a two-column grid, taking its title, browseId and params from
 * navigation arguments. It asks the view model for the albums, then collects the view model's
 * state flow while the view is started. That state shows or hides a loading indicator, shows an
 * error toast, or fills the injected adapter. Tapping an album converts it with toOnlineAlbum and
 * opens the online album detail screen.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.HomeAlbumListAdapter
import com.branobex.app.musicplayer.databinding.FragmentAllArtistAlbumsBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.vimusic.ext.toOnlineAlbum
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArtistAllAlbumsFragment : Hilt_ArtistAllAlbumsFragment() {
    private val binding by viewBinding(FragmentAllArtistAlbumsBinding::bind)

    @Inject
    lateinit var albumAdapter: HomeAlbumListAdapter

    private val viewModel by viewModels<ArtistOnlineViewModel>()

    /**
     * Supplies the toolbar title and the browseId and params passed to getAlbums.
     */
    private val args: ArtistAllAlbumsFragmentArgs by navArgs()

    private val playerSharedViewModel by activityViewModels<PlayerSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()

        binding.toolbar.title = args.title
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        binding.recyclerView.apply {
            // A span count of 2 lays the albums out in two columns.
            layoutManager = GridLayoutManager(context, 2)
            // Opens the tapped album
            albumAdapter.setOnItemClickListener { adapter, _, position ->
                val album = adapter.getItem(position) ?: return@setOnItemClickListener
                // AlbumDetailOnlineFragmentArgs reads the album under the key "album".
                Navigation.findNavController(view).navigate(
                    R.id.albumOnlineDetailFragment,
                    bundleOf("album" to album.toOnlineAlbum())
                )
            }
            adapter = albumAdapter
        }

        lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED. It is cancelled
            // when the view drops below that state and restarted when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowArtistState.collect { state ->
                    when (state) {
                        Error -> ToastUtils.showShort(R.string.something_wrong)
                        Loading -> binding.loading.visibility = View.VISIBLE
                        is Albums -> state.albums.let { list ->
                            binding.loading.visibility = View.GONE
                            albumAdapter.submitList(list)
                        }
                        else -> Unit
                    }
                }
            }
        }

        // Runs once per view creation. The albums arrive later through flowArtistState rather than
        // as a return value.
        viewModel.getAlbums(args.browseId, args.params)
    }
}
