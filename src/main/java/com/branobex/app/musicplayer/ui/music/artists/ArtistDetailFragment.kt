/*
 * Shows one artist's screen: the name and avatar come from the navigation arguments, and a sort
 * header sits above a list of that artist's device tracks. The list is filled by observing the
 * device media view model's artists and matching on the artist name, so it refreshes whenever that
 * data changes. Row taps, Play all and Shuffle pass the adapter's current items to the injected
 * player and then ask the activity-scoped player view model to show the player. The sort and
 * per-track menu buttons open menu screens through the activity. Listeners and the combined
 * adapter are set up in onViewCreated, and onDestroyView detaches the adapter and clears the row
 * click listener.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.transition.TransitionInflater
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
import com.branobex.app.musicplayer.databinding.FragmentArtistDetailBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.load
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
class ArtistDetailFragment : Hilt_ArtistDetailFragment() {

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Built again on each onViewCreated; it wraps the track adapter so the sort header can share
     * one RecyclerView adapter with it.
     */
    lateinit var quickAdapterHelper: QuickAdapterHelper

    @Inject
    lateinit var libraryMusicAdapter: LibraryMusicAdapter

    @Inject
    lateinit var sortHeaderAdapter: SortHeaderAdapter

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    private val args by navArgs<ArtistDetailFragmentArgs>()
    val binding by viewBinding(FragmentArtistDetailBinding::bind)
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the platform move transition for the shared element, which is the thumbnail whose
        // transitionName is set in onViewCreated.
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the RecyclerView let go of it; runCatching swallows any
        // exception from reading the binding at this point.
        runCatching {
            binding.recyclerView.adapter = null
        }
        // The adapter is a field of the fragment and lives longer than the view, so the click
        // listener that captures this fragment is removed here.
        libraryMusicAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()
        binding.detailToolbar.setNavigationOnClickListener {
            back()
        }

        binding.tvArtistTitle.text = args.artist.artist
        // Joins the artist name and avatar, so the name "Adele" with the avatar "a.jpg" gives
        // "Adelea.jpg". It must equal the name on the source view for the shared element
        // transition to pair them.
        binding.detailThumb.transitionName = "${args.artist.artist}${args.artist.avatar}"

        binding.detailThumb.load(
            args.artist.avatar, 0, R.drawable.ic_default_artist
        )

        // Offers four sort keys; the "ARTIST_DETAIL" tag sent with the menu tells the sort screen
        // which list asked for it.
        sortHeaderAdapter.addOnItemChildClickListener(R.id.btn_sort) { _, _, _ ->
            val items = mutableListOf<MoreMenuItem>()
            items.add(MoreMenuItem.sortDateAdded)
            items.add(MoreMenuItem.sortTitle)
            items.add(MoreMenuItem.sortAlbumTitle)
            items.add(MoreMenuItem.sortArtistTitle)
            goByActivity(
                ActivityNavDirections.actionGlobalToSort(
                    MoreMenu(items, SortExtra),
                    "ARTIST_DETAIL"
                )
            )
        }
        // getOrNull ignores a position that no longer exists after a list update. The whole
        // current list becomes the queue, starting at the tapped track.
        libraryMusicAdapter.setOnItemClickListener { _, _, position ->
            libraryMusicAdapter.items.getOrNull(position)?.let {
                tubePlayer.play(it, libraryMusicAdapter.items)
                playerSharedViewModel.showPlayer()
            }
        }

        // Opens a seven-action menu for the tapped track, which is wrapped in MoreStreamItem. An
        // out-of-range position does nothing.
        libraryMusicAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            val track = libraryMusicAdapter.items.getOrNull(position)
            if (track != null) {
                val items = mutableListOf<MoreMenuItem>()
                items.add(MoreMenuItem.playNext)
                items.add(MoreMenuItem.addToQueue)
                items.add(MoreMenuItem.addToPlaylist)
                items.add(MoreMenuItem.editLyrics)
                items.add(MoreMenuItem.timer)
                items.add(MoreMenuItem.share)
                items.add(MoreMenuItem.deleteTrack)
                goByActivity(
                    ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(items, MoreStreamItem(track))
                    )
                )
            }
        }
        quickAdapterHelper = QuickAdapterHelper.Builder(libraryMusicAdapter).build()
        // Index 0 places the sort header before the tracks.
        quickAdapterHelper.addBeforeAdapter(0, sortHeaderAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = quickAdapterHelper.adapter

        binding.btnPlayAll.setOnClickListener {
            if (libraryMusicAdapter.items.isNotEmpty()) {
                // Play all turns shuffle off first and then starts from the first track.
                tubePlayer.setShuffleModeEnabled(false)
                libraryMusicAdapter.items.getOrNull(0)?.let {
                    tubePlayer.play(it, libraryMusicAdapter.items)
                    playerSharedViewModel.showPlayer()
                }
            }
        }

        binding.btnShuffle.setOnClickListener {
            if (libraryMusicAdapter.items.isNotEmpty()) {
                // The isNotEmpty check matters here because random() throws on an empty list.
                // Shuffle is turned on and playback starts at a random track.
                tubePlayer.setShuffleModeEnabled(true)
                val track = libraryMusicAdapter.items.random()
                tubePlayer.play(track, libraryMusicAdapter.items)
                playerSharedViewModel.showPlayer()
            }
        }

        // Show the tracks of the artist passed in the navigation arguments
        deviceMediaViewModel.liveArtists.observe(viewLifecycleOwner) { artists ->
            val artist = artists.firstOrNull { it.artist == args.artist.artist }
            libraryMusicAdapter.submitList(artist?.tracks?.map { it.toStreamItem() }.orEmpty())
        }
    }

}
