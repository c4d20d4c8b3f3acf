/*
 * Shows one album, passed in as a navigation argument, with its tracks, and turns taps into
 * playback or navigation to sort and per-track menus. onViewCreated fills the header from the
 * argument, places the sort header adapter before the injected track adapter, and wires all
 * listeners. The track list comes from observing the device albums LiveData, so every listener
 * reads libraryMusicAdapter.items at click time and acts on the last submitted list. onDestroyView
 * detaches the RecyclerView adapter and the item click listener, since these adapters are injected
 * fields held by the fragment rather than by the view.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.adapter.SortHeaderAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentAlbumDetailBinding
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.loadBlur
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
class AlbumDetailFragment : Hilt_AlbumDetailFragment() {
    private val binding by viewBinding(FragmentAlbumDetailBinding::bind)
    private val args by navArgs<AlbumDetailFragmentArgs>()
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var libraryMusicAdapter: LibraryMusicAdapter

    @Inject
    lateinit var sortHeaderAdapter: SortHeaderAdapter

    /**
     * Built in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Move transition for the shared thumbnail, which is matched through the transitionName
        // set in onViewCreated.
        sharedElementEnterTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Wrapped in runCatching so a binding that can no longer be read during teardown does not
        // crash the fragment.
        runCatching {
            binding.recyclerView.adapter = null
        }
        libraryMusicAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the toolbar below the status bar
        binding.detailToolbar.layoutParams = (binding.detailToolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The status bar height replaces any top margin from the layout rather than adding to
            // it.
            topMargin = BarUtils.getStatusBarHeight()
        }
        binding.detailToolbar.setNavigationOnClickListener {
            back()
        }
        binding.tvAlbumTitle.text = args.album.album
        binding.tvAlbumInfo.text = args.album.artist
        with(binding.detailThumb) {
            // The avatar string doubles as the transition name, so the source view must use the
            // same string for the shared element to animate.
            transitionName = args.album.avatar
            load(args.album.avatar, R.drawable.ic_default_album)
        }
        binding.imgThumbBlur.loadBlur(args.album.avatar)

        quickAdapterHelper = QuickAdapterHelper.Builder(libraryMusicAdapter).build()
        // Index 0 puts the sort header above the track list in the combined adapter that the
        // RecyclerView receives.
        quickAdapterHelper.addBeforeAdapter(0, sortHeaderAdapter)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = quickAdapterHelper.adapter
        sortHeaderAdapter.addOnItemChildClickListener(R.id.btn_sort) { _, _, _ ->
            val menu = ArrayList<MoreMenuItem>()
            menu.add(MoreMenuItem.sortDateAdded)
            menu.add(MoreMenuItem.sortTitle)
            menu.add(MoreMenuItem.sortAlbumTitle)
            menu.add(MoreMenuItem.sortArtistTitle)
            // Sort options are shown in another destination reached through the activity, tagged
            // with "ALBUM_DETAIL" as the second argument.
            val action = ActivityNavDirections.actionGlobalToSort(MoreMenu(menu, SortExtra), "ALBUM_DETAIL")
            goByActivity(action)
        }
        libraryMusicAdapter.setOnItemClickListener { _, _, position ->
            playerSharedViewModel.showPlayer()
            // The tapped track starts playing with the whole current album list as the queue.
            tubePlayer.play(libraryMusicAdapter.items[position], libraryMusicAdapter.items)
        }
        libraryMusicAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            val streamItem = libraryMusicAdapter.items.getOrNull(position) ?: return@addOnItemChildClickListener
            val menu = ArrayList<MoreMenuItem>()
            menu.add(MoreMenuItem.playNext)
            menu.add(MoreMenuItem.addToQueue)
            menu.add(MoreMenuItem.addToPlaylist)
            menu.add(MoreMenuItem.editLyrics)
            menu.add(MoreMenuItem.timer)
            menu.add(MoreMenuItem.share)
            menu.add(MoreMenuItem.deleteTrack)
            val action = ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(menu, MoreStreamItem(streamItem)))
            goByActivity(action)
        }
        binding.btnPlayAll.setOnClickListener {
            if (libraryMusicAdapter.items.isNotEmpty()) {
                // Shuffle is turned off so play-all runs through the album in list order from the
                // first track.
                tubePlayer.shuffleModeEnabled = false
                val streamItem = libraryMusicAdapter.items.getOrNull(0) ?: return@setOnClickListener
                tubePlayer.play(streamItem, libraryMusicAdapter.items)
                playerSharedViewModel.showPlayer()
            }
        }
        binding.btnShuffle.setOnClickListener {
            // The emptiness check matters here because random() throws on an empty list.
            if (libraryMusicAdapter.items.isNotEmpty()) {
                tubePlayer.shuffleModeEnabled = true
                // A random starting track, with shuffle mode on for the rest of the queue.
                val streamItem = libraryMusicAdapter.items.random()
                tubePlayer.play(streamItem, libraryMusicAdapter.items)
                playerSharedViewModel.showPlayer()
            }
        }
        deviceMediaViewModel._liveAlbums.observe(viewLifecycleOwner) {
            // If the album is no longer in the list, the list is cleared.
            val item = it.find { al -> al.album == args.album.album && al.artist == args.album.artist }
            // Each track is converted to a stream item; a missing album or null track list submits
            // an empty list.
            libraryMusicAdapter.submitList(item?.tracks?.map { track -> track.toStreamItem() }.orEmpty())
        }
    }
}
