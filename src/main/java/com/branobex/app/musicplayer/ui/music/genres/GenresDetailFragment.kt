/*
 * Shows the tracks of one genre below a sort header and lets the user play them in order or
 * shuffled, or open a per-track menu. In onViewCreated the injected adapters are joined through a
 * QuickAdapterHelper so the sort header sits above the track list. Click handlers then pass the
 * adapter's current items to the player and show it. The list is filled by observing the shared
 * genre LiveData and picking the genre that matches the name in the navigation arguments.
 * onDestroyView detaches the RecyclerView adapter and clears the item click listener.
 */
package com.branobex.app.musicplayer.ui.music.genres

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.adapter.SortHeaderAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentGenresDetailBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.ui.more.SortExtra
import com.branobex.app.musicplayer.ui.music.LibraryMusicAdapter
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.goByActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GenresDetailFragment : Hilt_GenresDetailFragment() {

    private val binding by viewBinding(FragmentGenresDetailBinding::bind)

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel
    /**
     * Carries the genre whose name becomes the toolbar title and is used to look the genre up in
     * liveGenres.
     */
    private val args: GenresDetailFragmentArgs by navArgs()

    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    @Inject lateinit var tubePlayer: TubePlayer

    @Inject lateinit var sortHeaderAdapter: SortHeaderAdapter

    @Inject lateinit var libraryMusicAdapter: LibraryMusicAdapter
    /**
     * Built in onViewCreated, so reading it before that throws.
     */
    private lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // failures while detaching the adapter are ignored
            binding.recyclerView.adapter = null
        } catch (ex: Throwable) {
        }
        // Drops the item click lambda, which holds this fragment's player and view model.
        libraryMusicAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addStatusBarInset()

        binding.detailToolbar.setNavigationOnClickListener { back() }
        binding.detailToolbar.title = args.genre.name

        // The sort button opens the sort destination with four options and passes "GENRES_DETAIL"
        // as its second argument.
        sortHeaderAdapter.addOnItemChildClickListener(R.id.btn_sort) { _, _, _ ->
            goByActivity(
                ActivityNavDirections.actionGlobalToSort(
                    MoreMenu(
                        arrayListOf(
                            MoreMenuItem.sortDateAdded,
                            MoreMenuItem.sortTitle,
                            MoreMenuItem.sortAlbumTitle,
                            MoreMenuItem.sortArtistTitle,
                        ),
                        SortExtra
                    ),
                    "GENRES_DETAIL"
                )
            )
        }

        quickAdapterHelper = QuickAdapterHelper.Builder(libraryMusicAdapter)
            .build()
        // Index 0 puts the sort header ahead of the track adapter, so it is the first row of the
        // list.
        quickAdapterHelper.addBeforeAdapter(0, sortHeaderAdapter)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = quickAdapterHelper.adapter

        // getItem returns null for a position with no item, so a stale click does nothing. The
        // whole list goes to the player along with the tapped track.
        libraryMusicAdapter.setOnItemClickListener { adapter, _, position ->
            adapter.getItem(position)?.let {
                tubePlayer.play(it, adapter.items)
                playerSharedViewModel.showPlayer()
            }
        }

        // getOrNull makes a click at a position with no item do nothing instead of throwing.
        libraryMusicAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            libraryMusicAdapter.items.getOrNull(position)?.let { item ->
                goByActivity(
                    ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            arrayListOf(
                                MoreMenuItem.playNext,
                                MoreMenuItem.addToQueue,
                                MoreMenuItem.addToPlaylist,
                                MoreMenuItem.editLyrics,
                                MoreMenuItem.timer,
                                MoreMenuItem.share,
                                MoreMenuItem.deleteTrack,
                            ),
                            MoreStreamItem(item)
                        )
                    )
                )
            }
        }

        binding.btnPlayAll.setOnClickListener {
            // Turns shuffle off before playing the first track with the full list as the queue.
            // With three tracks, item 0 plays and all three are passed. An empty genre does
            // nothing.
            if (libraryMusicAdapter.items.isNotEmpty()) {
                tubePlayer.setShuffleModeEnabled(false)
                libraryMusicAdapter.items.getOrNull(0)?.let {
                    tubePlayer.play(it, libraryMusicAdapter.items)
                    playerSharedViewModel.showPlayer()
                }
            }
        }

        binding.btnShuffle.setOnClickListener {
            if (libraryMusicAdapter.items.isNotEmpty()) {
                // Shuffle mode is switched on before a random start track is chosen. random()
                // throws on an empty list, and the isNotEmpty check above prevents that.
                tubePlayer.setShuffleModeEnabled(true)
                tubePlayer.play(libraryMusicAdapter.items.random(), libraryMusicAdapter.items)
                playerSharedViewModel.showPlayer()
            }
        }

        deviceMediaViewModel.liveGenres.observe(viewLifecycleOwner) { genres ->
            val genre = genres.firstOrNull { it.name == args.genre.name }
            libraryMusicAdapter.submitList(genre?.tracks?.map { it.toStreamItem() }.orEmpty())
        }
    }
}
