/*
 * Shows an online artist page: the title and thumbnail come straight from the navigation argument,
 * then the view model is asked for the full artist, and its state flow drives the loading
 * indicator and the section list. Each Content emission walks the artist's home sections. Any
 * section whose first item is a song, album, video or artist gets a header adapter and a matching
 * list adapter, appended to one QuickAdapterHelper built around the injected empty adapter. A
 * section whose header the helper already contains is skipped, so a repeated emission does not
 * duplicate rows. The play-all and shuffle buttons read back the first appended song adapter and
 * hand its tracks to the injected player.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.util.UnstableApi
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.adapter.EmptyAdapter
import com.branobex.app.musicplayer.adapter.HomeAlbumRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeArtistRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeHeaderAdapter
import com.branobex.app.musicplayer.adapter.HomeSongRecyclerAdapter
import com.branobex.app.musicplayer.adapter.HomeVideoRecyclerAdapter
import com.branobex.app.musicplayer.databinding.FragmentArtistOnlineDetailBinding
import com.branobex.app.musicplayer.ext.containHeaderAdapter
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArtistDetailOnlineFragment : Hilt_ArtistDetailOnlineFragment() {
    /**
     * Bound from the fragment's view with the generated bind function, so it is only usable while
     * the view exists.
     */
    private val binding: FragmentArtistOnlineDetailBinding by viewBinding(FragmentArtistOnlineDetailBinding::bind)
    /**
     * Fragment-scoped; supplies flowArtistState and the getArtist request that feeds it.
     */
    private val viewModel: ArtistOnlineViewModel by viewModels()
    /**
     * Activity-scoped, so the same instance is shared with the rest of the player UI; both play
     * buttons call showPlayer on it.
     */
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    /**
     * The artist passed in the navigation action gives the id to fetch and the name and thumbnail
     * shown before the fetch completes.
     */
    private val args: ArtistDetailOnlineFragmentArgs by navArgs()

    /**
     * Passed to the song and video adapters and called directly by the play-all and shuffle
     * buttons.
     */
    @UnstableApi
    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Base adapter of the helper; every artist section is appended after it.
     */
    @Inject
    lateinit var emptyAdapter: EmptyAdapter
    /**
     * Assigned in onViewCreated before any listener that reads it is registered; its
     * afterAdapterList is the ordered list of sections the play buttons search.
     */
    private lateinit var quickAdapterHelper: QuickAdapterHelper

    /**
     * The suppression covers the casts of HomeItem<*> to a typed HomeItem, which rely on the first
     * item's type checked in each branch.
     */
    @Suppress("UNCHECKED_CAST")
    @UnstableApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation icon pops back.
        binding.detailToolbar.setNavigationOnClickListener {
            back()
        }
        (binding.detailToolbar.layoutParams as CoordinatorLayout.LayoutParams).also {
            it.topMargin = BarUtils.getStatusBarHeight()
            binding.detailToolbar.layoutParams = it
        }
        quickAdapterHelper = QuickAdapterHelper.Builder(emptyAdapter).build()
        // The RecyclerView uses the helper's combined adapter, so sections appended later appear
        // without swapping adapters.
        with(binding.RecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = quickAdapterHelper.adapter
        }
        // Collection runs only while the view lifecycle is at least STARTED and restarts after
        // each stop and start; any Content delivered again after a restart goes through the header
        // check below instead of appending new sections.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowArtistState.collect {
                    when (it) {
                        // Error only hides the spinner; the list and the argument-based title and
                        // thumbnail stay as they were.
                        Error -> {
                            binding.loading.visibility = View.GONE
                        }

                        Loading -> {
                            binding.loading.visibility = View.VISIBLE
                        }

                        is Content -> {
                            // Fetched data replaces the argument's name and thumbnail; the
                            // thumbnail is requested at size 540, and a null thumbnail leaves the
                            // default artist drawable.
                            val artist = it.artist
                            binding.loading.visibility = View.GONE
                            binding.tvArtistTitle.text = artist.name
                            binding.detailThumb.load(
                                artist.thumbnail?.size(540),
                                0,
                                R.drawable.ic_default_artist
                            )
                            // Entries that are not HomeItem sections are ignored.
                            for (homeItem in artist.items
                                .filterIsInstance<Innertube.HomeItem<*>>()) {
                                // A section's kind is decided only by its first item: an empty
                                // section, or one starting with any other type, matches no branch
                                // and is skipped.
                                when {
                                    homeItem.items.getOrNull(0) is Innertube.SongItem -> {
                                        // Skips the section when containHeaderAdapter reports this
                                        // header item as already added.
                                        if (!quickAdapterHelper.containHeaderAdapter(homeItem.headerItem)) {
                                            val header = HomeHeaderAdapter().also {
                                                it.submitList(
                                                    listOf(
                                                        homeItem.headerItem
                                                    )
                                                )
                                                // The header adapter holds a single item, so the
                                                // clicked position resolves to this section's
                                                // header; when it has no more-endpoint, the click
                                                // does nothing.
                                                it.addOnItemChildClickListener(R.id.btn_see_all) { adapter, view, position ->
                                                    val itemId =
                                                        adapter.items.getOrNull(position)
                                                            ?.moreNavigationEndpoint?.browseEndpoint
                                                    if (itemId != null) {
                                                        // Opens the artist's full song list using the
                                                        // endpoint's browseId and params.
                                                        val browseEndpoint =
                                                            adapter.items.getOrNull(position)
                                                                ?.moreNavigationEndpoint?.browseEndpoint!!
                                                        go(
                                                            DiscoverNavDirections.actionDiscoverToArtistAllSongs(
                                                                browseEndpoint.browseId!!,
                                                                browseEndpoint.params
                                                            ),
                                                            null
                                                        )
                                                    }
                                                }
                                            }
                                            // The header is appended before its list, so each
                                            // section shows as header then items, in the order of
                                            // artist.items.
                                            quickAdapterHelper.addAfterAdapter(header)
                                            val adapter = HomeSongRecyclerAdapter(
                                                tubePlayer,
                                                playerSharedViewModel,
                                                5,
                                                RecyclerView.VERTICAL,
                                            ).also {
                                                // The whole HomeItem is submitted as one entry, so
                                                // the adapter receives the section's entire song
                                                // list.
                                                it.submitList(
                                                    listOf(
                                                        homeItem as Innertube.HomeItem<Innertube.SongItem>
                                                    )
                                                )
                                            }
                                            // Once appended, this adapter is what the play-all and
                                            // shuffle buttons find.
                                            quickAdapterHelper.addAfterAdapter(adapter)
                                        }
                                    }

                                    homeItem.items.getOrNull(0) is Innertube.AlbumItem -> {
                                        if (!quickAdapterHelper.containHeaderAdapter(homeItem.headerItem)) {
                                            val header = HomeHeaderAdapter().also {
                                                it.submitList(
                                                    listOf(
                                                        homeItem.headerItem
                                                    )
                                                )
                                                // Unlike the song and video headers, this reads the
                                                // captured homeItem's header directly; any
                                                // exception, such as a missing endpoint or browseId,
                                                // is printed and the click does nothing.
                                                it.addOnItemChildClickListener(R.id.btn_see_all) { adapter, view, position ->
                                                    try {
                                                        val browseEndpoint =
                                                            homeItem.headerItem.moreNavigationEndpoint?.browseEndpoint!!
                                                        // Opens the artist's full album list with the
                                                        // browseId, the header title (an empty string when
                                                        // null) and the params.
                                                        go(
                                                            DiscoverNavDirections.actionDiscoverToArtistAllAlbums(
                                                                browseEndpoint.browseId!!,
                                                                homeItem.headerItem.title.orEmpty(),
                                                                browseEndpoint.params
                                                            ),
                                                            null
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                            quickAdapterHelper.addAfterAdapter(header)
                                            // The album adapter takes the fragment itself and the
                                            // Normal type.
                                            val adapter =
                                                HomeAlbumRecyclerAdapter(
                                                    this@ArtistDetailOnlineFragment,
                                                    type = HomeAlbumRecyclerAdapter.Type.Normal
                                                ).also {
                                                    it.submitList(
                                                        listOf(
                                                            homeItem as Innertube.HomeItem<Innertube.AlbumItem>
                                                        )
                                                    )
                                                }
                                            quickAdapterHelper.addAfterAdapter(adapter)
                                        }
                                    }

                                    homeItem.items.getOrNull(0) is Innertube.VideoItem -> {
                                        if (!quickAdapterHelper.containHeaderAdapter(homeItem.headerItem)) {
                                            val header = HomeHeaderAdapter().also {
                                                it.submitList(
                                                    listOf(
                                                        homeItem.headerItem
                                                    )
                                                )
                                                // Resolves the endpoint from the clicked header item
                                                // the same way as the song section; nothing happens
                                                // when it is missing.
                                                it.addOnItemChildClickListener(R.id.btn_see_all) { adapter, view, position ->
                                                    val itemId =
                                                        adapter.items.getOrNull(position)
                                                            ?.moreNavigationEndpoint?.browseEndpoint
                                                    if (itemId != null) {
                                                        val browseEndpoint =
                                                            adapter.items.getOrNull(position)
                                                                ?.moreNavigationEndpoint?.browseEndpoint!!
                                                        // Opens the artist's full video list with the
                                                        // browseId and params.
                                                        go(
                                                            DiscoverNavDirections.actionDiscoverToArtistAllVideos(
                                                                browseEndpoint.browseId!!,
                                                                browseEndpoint.params
                                                            ),
                                                            null
                                                        )
                                                    }
                                                }
                                            }
                                            quickAdapterHelper.addAfterAdapter(header)
                                            // The video adapter shares the player and the shared
                                            // view model, like the song adapter.
                                            val adapter = HomeVideoRecyclerAdapter(
                                                tubePlayer,
                                                playerSharedViewModel
                                            ).also {
                                                it.submitList(
                                                    listOf(
                                                        homeItem as Innertube.HomeItem<Innertube.VideoItem>
                                                    )
                                                )
                                            }
                                            quickAdapterHelper.addAfterAdapter(adapter)
                                        }
                                    }

                                    homeItem.items.getOrNull(0) is Innertube.ArtistItem -> {
                                        if (!quickAdapterHelper.containHeaderAdapter(homeItem.headerItem)) {
                                            // No see-all listener is registered for artist
                                            // sections.
                                            val header = HomeHeaderAdapter().also {
                                                it.submitList(
                                                    listOf(
                                                        homeItem.headerItem
                                                    )
                                                )
                                            }
                                            quickAdapterHelper.addAfterAdapter(header)
                                            // The artist adapter takes the fragment itself.
                                            val adapter = HomeArtistRecyclerAdapter(
                                                this@ArtistDetailOnlineFragment
                                            ).also {
                                                it.submitList(
                                                    listOf(
                                                        homeItem as Innertube.HomeItem<Innertube.ArtistItem>
                                                    )
                                                )
                                            }
                                            quickAdapterHelper.addAfterAdapter(adapter)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fetches only when the argument carries an id; otherwise the page keeps showing just the
        // argument's name and thumbnail.
        args.artist.id?.let {
            viewModel.getArtist(it)
        }
        // Shown immediately, before the fetch completes; a Content emission later overwrites both.
        binding.tvArtistTitle.text = args.artist.name
        binding.detailThumb.load(args.artist.thumbnail, loadFrom = R.drawable.ic_default_artist)
        // Uses the first song section in append order, and within it the single HomeItem submitted
        // to the adapter. Before any song section is added, for example while still loading, the
        // click does nothing. The section was created only because its first item was a song, so
        // tracks is non-empty and first() has an element.
        binding.btnPlayAll.setOnClickListener {
            val songAdapters =
                quickAdapterHelper.afterAdapterList.filterIsInstance<HomeSongRecyclerAdapter>()
            if (songAdapters.isNotEmpty() && songAdapters.first().items.isNotEmpty()) {
                // Shuffle is turned off before queuing, so playback follows the section's order.
                tubePlayer.setShuffleModeEnabled(false)
                val tracks =
                    songAdapters.first().items.first().items
                val firstTrack = tracks.first()
                // Starts from the first track with the whole section as the queue, then brings up
                // the player.
                tubePlayer.play(
                    firstTrack.toStreamItem(),
                    tracks.map { it.toStreamItem() }
                )
                playerSharedViewModel.showPlayer()
            }
        }
        // Same lookup and guard as play-all; the only difference is that shuffle is enabled before
        // the queue is handed to the player.
        binding.btnShuffle.setOnClickListener {
            val songAdapters =
                quickAdapterHelper.afterAdapterList.filterIsInstance<HomeSongRecyclerAdapter>()
            if (songAdapters.isNotEmpty() && songAdapters.first().items.isNotEmpty()) {
                tubePlayer.setShuffleModeEnabled(true)
                val tracks = songAdapters.first().items.first().items
                val firstTrack = tracks.first()
                // The call still names the first track as the starting item; the order of the rest
                // is left to the player's shuffle mode.
                tubePlayer.play(
                    firstTrack.toStreamItem(),
                    tracks.map { it.toStreamItem() }
                )
                playerSharedViewModel.showPlayer()
            }
        }
    }
}
