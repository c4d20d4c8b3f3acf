/*
 * Shows the device's local music in one list whose content follows a tab strip of tracks, artists,
 * albums and genres. Selecting a tab changes which of four view-model LiveData streams feeds the
 * shared observeItems observer. That observer picks the layout and header adapters from the first
 * item's type and submits the list to musicAdapter. Header and row clicks start playback through
 * tubePlayer, open detail screens with shared-element transitions, or open sort and more menus.
 * Read permission is checked in onViewCreated, and observers are attached with observeForever, so
 * onDestroyView must detach all four.
 */
package com.branobex.app.musicplayer.ui.music.songs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.TabStateSharedViewModel
import com.branobex.app.musicplayer.adapter.PlayAllHeaderAdapter
import com.branobex.app.musicplayer.adapter.SortHeaderAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentTracksBinding
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.LocalItem
import com.branobex.app.musicplayer.model.SortHeaderItem
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragmentDirections
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.ui.more.SortExtra
import com.branobex.app.musicplayer.ui.music.MusicAdapter
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TracksFragment : Hilt_TracksFragment() {
    /**
     * The view binding is bound to the fragment's view, so it may only be read between
     * onViewCreated and onDestroyView.
     */
    val binding by viewBinding(FragmentTracksBinding::bind)
    /**
     * Both view models are scoped to the activity, so the player state and the last music tab
     * index outlive this fragment and survive navigating away and back.
     */
    val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    val tabStateSharedViewModel: TabStateSharedViewModel by activityViewModels()
    @Inject
    lateinit var tubePlayer: TubePlayer
    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel
    @Inject
    lateinit var musicAdapter: MusicAdapter

    /**
     * This is built in onViewCreated. observeItems reads it, which is why observers are only
     * attached from the tab listener set up after it is built.
     */
    lateinit var quickAdapterHelper: QuickAdapterHelper
    @Inject
    lateinit var playAllHeaderAdapter: PlayAllHeaderAdapter
    @Inject
    lateinit var sortHeaderAdapter: SortHeaderAdapter

    /**
     * The launcher must be registered while the fragment is being constructed, because
     * registerForActivityResult may not be called once the fragment is started. The callback loads
     * tracks only when every requested permission was granted, and otherwise shows the empty
     * state.
     */
    val requestReadStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            if (AppPermissionUtils.isAllGranted(
                    isGranted,
                    AppPermissionUtils.readSongsPermission
                )
            ) {
                // Load tracks
                if (musicAdapter.items.isEmpty()) {
                    // The load is skipped when rows are already shown, so returning from the
                    // permission dialog does not reload a list that is already on screen.
                    deviceMediaViewModel.getDeviceTracks(null)
                }
            } else {
                showEmptyTracks()
            }
        }

    /**
     * One observer instance is shared by all four LiveData sources, so
     * removeObserver(observeItems) detaches it from whichever source it is on. The first item's
     * type decides the layout and headers. A list is assumed to hold a single item type.
     */
    val observeItems = Observer { items: List<LocalItem> ->
        if (items.isEmpty()) {
            showEmptyTracks()
        } else {
            // Headers are cleared on every emission. Without this, switching tabs would stack
            // duplicate headers, or keep the track headers on artist, album and genre lists.
            quickAdapterHelper.clearBeforeAdapters()
            val firstItem = items.getOrNull(0)
            if (firstItem is LocalMediaItem) {
                setRecyclerVertical()
                // The indices put the play-all header above the sort header, and both sit before
                // musicAdapter's rows.
                quickAdapterHelper.addBeforeAdapter(0, playAllHeaderAdapter)
                quickAdapterHelper.addBeforeAdapter(1, sortHeaderAdapter)

                val localMediaItems = items.map { it as LocalMediaItem }
                // The total is the sum of every track's duration. For example, tracks of 120 and
                // 180 give 300, which formatDuration turns into the header text.
                val totalDuration = localMediaItems.sumOf { it.duration }

                // The count picks the plural form and also fills the format argument. For example,
                // 3 items select the "other" form, formatted with 3.
                val songText =
                    resources.getQuantityString(R.plurals.plural_songs, items.size, items.size)
                val durationText = if (items.isNotEmpty()) formatDuration(totalDuration) else ""
                val sortHeaderItem = SortHeaderItem(
                    songText,
                    durationText
                )
                sortHeaderAdapter.item = sortHeaderItem
            } else if (firstItem is LocalArtistItem) {
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
            } else if (firstItem is LocalAlbumItem) {
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
            } else if (firstItem is LocalGenresItem) {
                setRecyclerVertical()
            }

            musicAdapter.submitList(items)
        }
    }

    /**
     * The observers were added with observeForever and are not bound to the lifecycle. They must
     * be removed here, or updates would keep reaching a fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        deviceMediaViewModel.liveAlbums.removeObserver(observeItems)
        deviceMediaViewModel.liveArtists.removeObserver(observeItems)
        deviceMediaViewModel.liveGenres.removeObserver(observeItems)
        deviceMediaViewModel.liveAllTracks.removeObserver(observeItems)

        // Reading binding at this point can throw, and any Throwable is swallowed. Clearing the
        // adapter lets the RecyclerView let go of musicAdapter.
        try {
            binding.recyclerView.adapter = null
        } catch (_: Throwable) {}

        // The click listener captures this fragment, so it is cleared along with the view.
        musicAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Play-all turns shuffle off, then plays the first row with every row as the queue. Each
        // row is cast to LocalMediaItem, so this only fits the tracks tab.
        playAllHeaderAdapter.addOnItemChildClickListener(R.id.btn_play_all) { _, _, _ ->
            if (musicAdapter.items.isNotEmpty()) {
                tubePlayer.shuffleModeEnabled = false
                val firstItem = musicAdapter.items.getOrNull(0)
                if (firstItem != null && firstItem is LocalMediaItem) {
                    val firstStreamItem = firstItem.toStreamItem()
                    val otherItems = musicAdapter.items.map { (it as LocalMediaItem).toStreamItem() }

                    tubePlayer.play(firstStreamItem, otherItems)
                    playerSharedViewModel.showPlayer()
                }
            }
        }

        playAllHeaderAdapter.addOnItemChildClickListener(R.id.btn_shuffle) { _, _, _ ->
            if (musicAdapter.items.isNotEmpty()) {
                // Shuffle is turned on before playing. Playback starts from a random row, with the
                // full list as the queue.
                tubePlayer.shuffleModeEnabled = true
                val randomItem = musicAdapter.items.random()
                if (randomItem is LocalMediaItem) {
                    val randomTrack = randomItem.toStreamItem()
                    val otherItems = musicAdapter.items.map { (it as LocalMediaItem).toStreamItem() }
                    tubePlayer.play(randomTrack, otherItems)
                    playerSharedViewModel.showPlayer()
                }
            }
        }

        // The sort menu offers four track orderings, tagged with the "TRACKS" key. What a choice
        // does is decided by the sort destination.
        sortHeaderAdapter.addOnItemChildClickListener(R.id.btn_sort) { _, _, _ ->
            val items = arrayListOf(
                MoreMenuItem.sortDateAdded,
                MoreMenuItem.sortTitle,
                MoreMenuItem.sortAlbumTitle,
                MoreMenuItem.sortArtistTitle
            )
            goByActivity(
                ActivityNavDirections.actionGlobalToSort(
                    MoreMenu(
                        items = items,
                        extra = SortExtra
                    ),
                    "TRACKS"
                )
            )
        }

        // The helper wraps musicAdapter so header adapters can be added in front of it. The
        // RecyclerView gets the combined adapter, not musicAdapter itself.
        quickAdapterHelper = QuickAdapterHelper.Builder(musicAdapter).build()
        setRecyclerVertical()
        binding.recyclerView.adapter = quickAdapterHelper.adapter

        // The position is looked up in musicAdapter.items, and getOrNull skips the click when it
        // is out of range. Tapping a track plays only that track, as a one-item queue.
        musicAdapter.setOnItemClickListener { _, view, position ->
            musicAdapter.items.getOrNull(position)?.let { item ->
                if (item is LocalMediaItem) {
                    tubePlayer.play(
                        item.toStreamItem(),
                        listOf(item.toStreamItem())
                    )
                    playerSharedViewModel.showPlayer()
                } else if (item is LocalArtistItem) {
                    val imgAvatar = view.findViewById<ImageView>(R.id.img_avatar)
                    val directions = LibraryWrapperFragmentDirections.actionLibraryToArtistDetail(item)
                    // Without an img_avatar view in the row, extras stay null and navigation
                    // happens without a shared element. The shared name joins the artist and the
                    // avatar, while the view's own transition name is the avatar alone.
                    val extras = imgAvatar?.let {
                        it.transitionName = item.avatar
                        FragmentNavigatorExtras(
                            (it to "${item.artist}${item.avatar}")
                        )
                    }

                    go(directions, extras)
                } else if (item is LocalAlbumItem) {
                    val imgAvatar = view.findViewById<ImageView>(R.id.img_avatar)
                    val directions = LibraryWrapperFragmentDirections.actionLibraryToAlbumDetail(item)
                    val extras = imgAvatar?.let {
                        it.transitionName = item.avatar
                        // Albums use the avatar for both the view's transition name and the
                        // shared-element name.
                        FragmentNavigatorExtras(
                            (it to item.avatar)
                        )
                    }

                    go(directions, extras)
                } else if (item is LocalGenresItem) {
                    val directions =
                        LibraryWrapperFragmentDirections.actionLibraryToGenreDetail(item)
                    go(directions, null)
                }
            }
        }

        musicAdapter.addOnItemChildClickListener(R.id.btn_more) { adapter, view, position ->
            musicAdapter.items.getOrNull(position)?.let {item ->
                if (item is LocalMediaItem) {
                    // Tracks get a seven-entry menu that carries the stream form of the track.
                    // Every other item type goes to MoreMenuChildClickListener.
                    val streamItem = item.toStreamItem()
                    val items = arrayListOf(
                        MoreMenuItem.playNext,
                        MoreMenuItem.addToQueue,
                        MoreMenuItem.addToPlaylist,
                        MoreMenuItem.editLyrics,
                        MoreMenuItem.timer,
                        MoreMenuItem.share,
                        MoreMenuItem.deleteTrack
                    )
                    goByActivity(
                        ActivityNavDirections.actionGlobalToMoreMenu(
                            MoreMenu(
                                items = items,
                                extra = MoreStreamItem(
                                    streamItem
                                )
                            )
                        )
                    )
                } else {
                    // Album, artist and genre rows open the collection menus of the shared
                    // listener's branches 3, 6 and 7.
                    val classId = when (item) { is LocalAlbumItem -> 3; is LocalArtistItem -> 6; else -> 7 }
                    MoreMenuChildClickListener(this, classId).onItemClick(adapter as BaseQuickAdapter<Any, *>, view, position)
                }
            }
        }

        // When the permission helper reports that a tap-to-grant button is needed, any track
        // headers are removed and a tappable error view takes the rows' place. Tapping it runs the
        // same permission check as the other branch.
        val readSongsPermission = AppPermissionUtils.readSongsPermission
        if (AppPermissionUtils.needShowClickToGrantPermissionButton(readSongsPermission)) {
            if (quickAdapterHelper.beforeAdapterList.contains(playAllHeaderAdapter)) {
                quickAdapterHelper.clearBeforeAdapters()
            }

            val errorView = ErrorUtils.getView(
                layoutInflater,
                R.string.no_permission_error_title,
                R.string.message_songs_permission,
                R.drawable.ic_error_common,
                true,
            )
            errorView.setOnClickListener {
                AppPermissionUtils.checkReadMediaPermission(
                    activity = requireActivity(),
                    permission = AppPermissionUtils.readSongsPermission,
                    launcher = requestReadStoragePermissionLauncher,
                    onAllowClick = ::showEmptyTracks
                )
            }

            // The state view is set first and then the list is emptied, so the error view is the
            // only content.
            musicAdapter.stateView = errorView
            musicAdapter.submitList(null)
        } else {
            // Here the permission flow starts at once. Its launcher callback loads tracks or shows
            // the empty state.
            AppPermissionUtils.checkReadMediaPermission(
                activity = requireActivity(),
                permission = readSongsPermission,
                launcher = requestReadStoragePermissionLauncher,
                onAllowClick = ::showEmptyTracks
            )
        }

        // These are the tab indices of the layout's tab strip: tracks 0, artists 1, albums 2,
        // genres 3.
        val tracksPosition = 0
        val genrePosition = 3
        val artistPosition = 1
        val albumPosition = 2

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                logD("Tracks", "onTabSelected: ${tab?.position}")
                if (tab == null) { return }
                // The order matters. The other three sources are detached first, then the tab's
                // own source is observed, so only one stream ever drives observeItems. LiveData
                // delivers its current value at once to a new observer, and the tab index is saved
                // last.
                fun updateAdapter(
                    tabIndex: Int,
                    observeDataOption: () -> Unit,
                    removeObserverOption: () -> Unit,
                    updateTabState: () -> Unit) {
                    removeObserverOption()
                    observeDataOption()
                    updateTabState()
                }

                when (tab.position) {
                    artistPosition -> updateAdapter(
                        tabIndex = tab.position,
                        observeDataOption = { deviceMediaViewModel.liveArtists.observeForever(observeItems) },
                        removeObserverOption = {
                            deviceMediaViewModel.liveAlbums.removeObserver(observeItems)
                            deviceMediaViewModel.liveAllTracks.removeObserver(observeItems)
                            deviceMediaViewModel.liveGenres.removeObserver(observeItems)
                        },
                        updateTabState = { tabStateSharedViewModel.musicTabIndex = tab.position }
                    )
                    albumPosition -> updateAdapter(
                        tabIndex = tab.position,
                        removeObserverOption = {
                            deviceMediaViewModel.liveArtists.removeObserver(observeItems)
                            deviceMediaViewModel.liveAllTracks.removeObserver(observeItems)
                            deviceMediaViewModel.liveGenres.removeObserver(observeItems)
                        },
                        observeDataOption = { deviceMediaViewModel.liveAlbums.observeForever(observeItems) },
                        updateTabState = { tabStateSharedViewModel.musicTabIndex = tab.position }
                    )
                    genrePosition -> updateAdapter (
                        tabIndex = tab.position,
                        removeObserverOption = {
                            deviceMediaViewModel.liveArtists.removeObserver(observeItems)
                            deviceMediaViewModel.liveAlbums.removeObserver(observeItems)
                            deviceMediaViewModel.liveAllTracks.removeObserver(observeItems)
                        },
                        observeDataOption = { deviceMediaViewModel.liveGenres.observeForever(observeItems) },
                        updateTabState = { tabStateSharedViewModel.musicTabIndex = tab.position }
                    )
                    // A position that matches none of the four constants leaves the observers and
                    // the saved tab index unchanged.
                    tracksPosition -> {
                        updateAdapter(
                            tabIndex = 0,
                            observeDataOption = { deviceMediaViewModel.liveAllTracks.observeForever(observeItems) },
                            removeObserverOption = {
                                deviceMediaViewModel.liveArtists.removeObserver(observeItems)
                                deviceMediaViewModel.liveAlbums.removeObserver(observeItems)
                                deviceMediaViewModel.liveGenres.removeObserver(observeItems)
                            },
                            updateTabState = { tabStateSharedViewModel.musicTabIndex = tab.position }
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Reselecting a tab does nothing. A refresh has to go through onTabSelected.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        //click to refresh
        binding.tabLayout.selectTab(null, true)


        //select previous tab navigate back
        val selectedPosition = tabStateSharedViewModel.musicTabIndex
        // The selection was cleared just before, so selecting the saved tab counts as a change.
        // onTabSelected then runs even when that tab was already selected. An index out of range
        // gives null, which leaves no tab selected.
        val tabToSelect = binding.tabLayout.getTabAt(selectedPosition)
        binding.tabLayout.selectTab(tabToSelect, true)
    }

    /**
     * A new LinearLayoutManager is installed each time this is called. Track and genre lists use
     * it, while artists and albums get a one-span grid.
     */
    fun setRecyclerVertical() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * This is called when a list comes back empty, when permission is denied, and as the
     * allow-click callback of the permission check. It uses the same error view as the permission
     * case, with the empty-state text and icon.
     */
    fun showEmptyTracks() {
        val view = ErrorUtils.getView(
            layoutInflater,
            R.string.empty_error_title,
            R.string.empty_error_message,
            R.drawable.ic_error_empty,
            true,
        )

        musicAdapter.stateView = view
        musicAdapter.submitList(null)
    }
}
