/*
 * Shows all songs of an artist in a list, loaded by ArtistOnlineViewModel from the browse id and
 * params passed as navigation arguments. onViewCreated sets up the adapter, starts two collectors
 * tied to the view lifecycle, then requests the songs. The view model's state drives the loading
 * indicator, the bottom play button and the adapter contents. Tapping a row or the play button
 * hands the current list to TubePlayer and asks the activity-scoped PlayerSharedViewModel to show
 * the player. A second collector switches the play button's bottom margin depending on whether
 * TubePlayer has a playing item.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentAllArtistSongsBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.getNavigationBarHeightIfVisible
import com.branobex.app.musicplayer.ext.isEmpty
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.music.LibraryMusicAdapter
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArtistAllSongsFragment : Hilt_ArtistAllSongsFragment() {

    /**
     * Both the row taps and the bottom play button read this adapter's items, so playback always
     * uses whatever list was last submitted.
     */
    @Inject
    lateinit var libraryMusicAdapter: LibraryMusicAdapter

    val binding: FragmentAllArtistSongsBinding by viewBinding(FragmentAllArtistSongsBinding::bind)

    @Inject
    lateinit var tubePlayer: TubePlayer

    private val viewModel by viewModels<ArtistOnlineViewModel>()

    private val args: ArtistAllSongsFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so the showPlayer request reaches player UI outside this fragment.
     */
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Status bar inset
        addStatusBarInset()

        // Toolbar
        binding.toolbar.setNavigationOnClickListener { back() }

        // RecyclerView / Adapter
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = libraryMusicAdapter.apply {
                // The tapped item is played together with the full current list, not just that
                // single song.
                setOnItemClickListener { _, _, position ->
                    tubePlayer.play(items[position], items)
                    playerSharedViewModel.showPlayer()
                }
                (this as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this@ArtistAllSongsFragment, 4))
            }
        }

        // Observe ViewModel State
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // binding is only touched while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowArtistState.collect { state ->
                    when (state) {
                        // Error only shows a toast; the loading indicator and play button keep
                        // their previous visibility.
                        Error -> ToastUtils.showShort(R.string.something_wrong)
                        Loading -> {
                            binding.loading.visibility = View.VISIBLE
                            binding.btnPlayBottom.visibility = View.GONE
                        }

                        is Songs -> {
                            binding.loading.visibility = View.GONE
                            binding.btnPlayBottom.visibility = View.VISIBLE

                            // Each result song is converted to a stream item and the converted
                            // list replaces the adapter contents.
                            libraryMusicAdapter.submitList(
                                state.songs.map {
                                    it.toStreamItem()
                                }
                            )
                        }

                        else -> {}
                    }
                }
            }
        }

        // Runs on every view creation, so returning to this screen requests the songs again.
        viewModel.getSongs(
            args.browseId,
            args.params,
        )

        binding.btnPlayBottom.setOnClickListener {
            // getOrNull(0) makes the button do nothing while the list is still empty.
            libraryMusicAdapter.items.getOrNull(0)?.let {
                tubePlayer.play(it, libraryMusicAdapter.items)
                playerSharedViewModel.showPlayer()
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tubePlayer.playingItemState.collect {
                    // The margin is a dp value from resources, converted to pixels and raised by
                    // the navigation bar height when that bar is visible, e.g. 16 dp at density
                    // 2.0 gives 32 px, plus a 48 px bar gives 80 px.
                    val btnDownloaderMargin = if (it.isEmpty) {
                        resources.getInteger(R.integer.btn_downloader_margin_normal)
                    } else {
                        resources.getInteger(R.integer.btn_downloader_margin_when_playing)
                    }

                    (binding.btnPlayBottom.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                        params.bottomMargin = SizeUtils.dp2px(btnDownloaderMargin.toFloat()) +
                                this@ArtistAllSongsFragment.requireActivity().getNavigationBarHeightIfVisible()
                        // Assigning the params back makes the view lay itself out again; changing
                        // the margin field alone would not.
                        binding.btnPlayBottom.layoutParams = params
                    }
                }
            }
        }
    }


}
