/*
 * Shows one playlist's tracks on a screen with a collapsing toolbar, a sort header, per-track
 * menus, a playlist menu and play buttons. onViewCreated combines the sort header adapter and the
 * track adapter, wires every click, then observes livePlaylistDetail and asks the view model to
 * load the playlist id from the navigation args. Playback reads the track adapter's current items,
 * so it plays exactly what the list holds.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.adapter.PlaylistDetailAdapter
import com.branobex.app.musicplayer.adapter.SortHeaderAdapter
import com.branobex.app.musicplayer.databinding.FragmentPlaylistDetailBinding
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.model.SortHeaderItem
import com.branobex.app.musicplayer.model.list.PlaylistWithStreamItems
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MorePlaylist
import com.branobex.app.musicplayer.ui.more.MoreStreamItemWithPlaylist
import com.branobex.app.musicplayer.ui.more.SortPlaylistExtra
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.goByActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * One playlist's tracks (PlaylistDetailFragmentArgs.playlist), read from Room through
 * PlaylistViewModel.getDetail and shown by PlaylistObserver.
 */
@AndroidEntryPoint
class PlaylistDetailFragment : Hilt_PlaylistDetailFragment() {
    val binding by viewBinding(FragmentPlaylistDetailBinding::bind)
    private val args by navArgs<PlaylistDetailFragmentArgs>()
    private val viewModel: PlaylistViewModel by viewModels()
    /**
     * Activity-scoped, so it is shared with other screens of the same activity.
     */
    val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    /**
     * These are fields of the fragment, so the same instances stay in use when the view is
     * recreated.
     */
    @Inject
    lateinit var playlistDetailAdapter: PlaylistDetailAdapter

    @Inject
    lateinit var sortHeaderAdapter: SortHeaderAdapter

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * runCatching swallows a failure when the binding is read after the view is gone. Clearing the
     * adapter and the click listener drops the references that tie the old view and this fragment
     * to the injected adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        runCatching { binding.recyclerView.adapter = null }
        playlistDetailAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolBar.setNavigationOnClickListener { back() }

        // addBeforeAdapter puts the sort header ahead of the tracks in one combined adapter, and
        // that combined adapter is what the RecyclerView gets.
        val quickAdapterHelper = QuickAdapterHelper.Builder(playlistDetailAdapter).build()
        quickAdapterHelper.addBeforeAdapter(0, sortHeaderAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = quickAdapterHelper.adapter

        playlistDetailAdapter.setOnItemClickListener(PlaylistItemClickListener(this))
        // getOrNull ignores a click whose position no longer matches a track, for example after
        // the list shrank.
        playlistDetailAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            val stream = playlistDetailAdapter.items.getOrNull(position) ?: return@addOnItemChildClickListener
            val menu = arrayListOf(
                MoreMenuItem.playNext,
                MoreMenuItem.addToQueue,
                MoreMenuItem.addToPlaylist,
                MoreMenuItem.share,
                MoreMenuItem.removeFromPlaylist
            )
            // The playlist travels with the track so the menu can act on this particular playlist.
            goByActivity(
                ActivityNavDirections.actionGlobalToMoreMenu(
                    MoreMenu(menu, MoreStreamItemWithPlaylist(stream, args.playlist))
                )
            )
        }
        sortHeaderAdapter.addOnItemChildClickListener(R.id.btn_sort) { _, _, _ ->
            val menu = arrayListOf(
                MoreMenuItem.sortDateAdded,
                MoreMenuItem.sortTitle,
                MoreMenuItem.sortArtistTitle,
                MoreMenuItem.sortCustom
            )
            goByActivity(
                ActivityNavDirections.actionGlobalToSort(
                    MoreMenu(menu, SortPlaylistExtra(args.playlist.id)), "PLAYLIST_DETAIL"
                )
            )
        }
        binding.btnMore.setOnClickListener {
            // Until the first load delivers a value, the button does nothing.
            val item = viewModel.livePlaylistDetail.value ?: return@setOnClickListener
            // Same entries as the playlist list's ⋮ menu.
            val menu = mutableListOf<MoreMenuItem>()
            // Playlists with id 0 or 1 offer only play all, even when empty; any other gets play
            // all only when it has tracks, plus rename and delete.
            if (item.playlist.id == 0 || item.playlist.id == 1) {
                menu += MoreMenuItem.playAll
            } else {
                if (item.streams.isNotEmpty()) menu += MoreMenuItem.playAll
                menu += MoreMenuItem.renamePlaylist
                menu += MoreMenuItem.deletePlaylist
            }
            goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(menu, MorePlaylist(item))))
        }
        binding.btnPlayAll.setOnClickListener { playAll(false) }
        binding.btnShuffle.setOnClickListener { playAll(true) }
        binding.btnFloatShuffle.setOnClickListener { playAll(true) }

        viewModel.livePlaylistDetail.observe(viewLifecycleOwner, PlaylistObserver(this))
        viewModel.getDetail(args.playlist.id)
    }

    /**
     * An empty list returns before the player is touched. Shuffle mode is set before play; a
     * shuffled start picks a random track, and a plain start uses the first, so three tracks start
     * at index 0.
     */
    private fun playAll(shuffle: Boolean) {
        val streams = playlistDetailAdapter.items
        if (streams.isEmpty()) return
        tubePlayer.shuffleModeEnabled = shuffle
        tubePlayer.play(if (shuffle) streams.random() else streams[0], streams)
        playerSharedViewModel.showPlayer()
    }

    /**
     * The count string serves both the info line and the sort header; for 3 tracks,
     * getQuantityString picks the plural form and formats 3 into it.
     */
    fun showInitialPlaylistInfo(value: PlaylistWithStreamItems) {
        val count = resources.getQuantityString(R.plurals.plural_songs, value.streams.size, value.streams.size)
        binding.collapsingToolbarLayout.title = value.playlist.name
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = value.playlist.name
        binding.tvInfo.visibility = View.VISIBLE
        binding.tvInfo.text = count
        // An empty playlist passes a null URL together with the default playlist drawable.
        binding.imgThumb.load(value.streams.firstOrNull()?.thumbnailUrl, R.drawable.ic_default_playlist)
        sortHeaderAdapter.item = SortHeaderItem(count, "")
    }
}
