package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.MainActivity
import com.branobex.app.musicplayer.adapter.EmptyAdapter
import com.branobex.app.musicplayer.adapter.GenresAdapter
import com.branobex.app.musicplayer.adapter.LibraryOldAdapter
import com.branobex.app.musicplayer.adapter.SearchAlbumsAdapter
import com.branobex.app.musicplayer.adapter.SearchArtistsAdapter
import com.branobex.app.musicplayer.adapter.SearchTitleAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.music.LibraryMusicAdapter
import com.branobex.app.musicplayer.util.ErrorUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineAllFragment :
    BaseSearchFragment(R.layout.fragment_search_detail_tab_common) {

    private val searchSongsViewModel: SearchOfflineSongsViewModel by viewModels()
    private val searchVideosViewModel: SearchOfflineVideosViewModel by viewModels()
    private val searchAlbumsViewModel: SearchOfflineAlbumsViewModel by viewModels()
    private val searchArtistsViewModel: SearchOfflineArtistsViewModel by viewModels()
    private val searchGenresViewModel: SearchOfflineGenresViewModel by viewModels()

    @Inject lateinit var songsTitleAdapter: SearchTitleAdapter
    @Inject lateinit var songsAdapter: LibraryMusicAdapter
    @Inject lateinit var videosTitleAdapter: SearchTitleAdapter
    @Inject lateinit var videosAdapter: LibraryOldAdapter
    @Inject lateinit var albumsTitleAdapter: SearchTitleAdapter
    @Inject lateinit var albumsAdapter: SearchAlbumsAdapter
    @Inject lateinit var artistsTitleAdapter: SearchTitleAdapter
    @Inject lateinit var artistsAdapter: SearchArtistsAdapter
    @Inject lateinit var genresTitleAdapter: SearchTitleAdapter
    @Inject lateinit var genresAdapter: GenresAdapter
    @Inject lateinit var emptyAdapter: EmptyAdapter
    @Inject lateinit var tubePlayer: TubePlayer

    private val binding by viewBinding<FragmentSearchDetailTabCommonBinding>()
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun tag() = "SearchOfflineAll"

    /**
     * Injected adapters outlive the view. Clearing their click listeners stops them from calling
     * back into this fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.songsAdapter.setOnItemClickListener(null)
        this.videosAdapter.setOnItemClickListener(null)
        this.albumsAdapter.setOnItemClickListener(null)
        this.artistsAdapter.setOnItemClickListener(null)
        this.genresAdapter.setOnItemClickListener(null)
        // This runs after super.onDestroyView(), so reading the binding may fail here. runCatching
        // keeps teardown from crashing.
        runCatching { binding.recyclerView.adapter = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addSearchTitleMoreClickListener(songsTitleAdapter)
        addSearchTitleMoreClickListener(videosTitleAdapter)
        addSearchTitleMoreClickListener(albumsTitleAdapter)
        addSearchTitleMoreClickListener(artistsTitleAdapter)
        addSearchTitleMoreClickListener(genresTitleAdapter)

        this.emptyAdapter.stateView =
            ErrorUtils.getView(
                getLayoutInflater(),
                R.string.empty_error_title,
                R.string.empty_error_message,
                R.drawable.ic_error_empty,
                true
            )

        // emptyAdapter is the content adapter and is never removed. Result sections are appended
        // after it and come and go as results change.
        this.quickAdapterHelper = QuickAdapterHelper.Builder(this.emptyAdapter).build()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = quickAdapterHelper.adapter
        }

        // Restores the highlight from the query each view model kept, so a recreated view still
        // marks the last query.
        this.songsAdapter.highlightQuery = searchSongsViewModel.currentQuery
        this.videosAdapter.highlightQuery = searchVideosViewModel.currentQuery
        this.albumsAdapter.highlightQuery = searchAlbumsViewModel.currentQuery
        this.artistsAdapter.highlightQuery = searchArtistsViewModel.currentQuery
        this.genresAdapter.highlightQuery = searchGenresViewModel.currentQuery

        this.songsAdapter.run {

            setOnItemClickListener { adapter, _, position ->
                this@SearchOfflineAllFragment.handleOnItemClickForPlayer(adapter, position)
            }

            // Nothing opens unless the host activity is MainActivity.
            addOnItemChildClickListener(R.id.btn_more) { adapter, _, position ->
                (activity as? MainActivity)?.let {
                    openMore(
                        R.id.menu_song,
                        it,
                        adapter.getItem(position) as MediaBrowserCompat.MediaItem
                    )
                }
            }
        }

        this.videosAdapter.run {

            setOnItemClickListener { adapter, _, position ->
                this@SearchOfflineAllFragment.handleOnItemClickForPlayer(adapter, position)
            }

            addOnItemChildClickListener(R.id.btn_more) { adapter, _, position ->
                (activity as? MainActivity)?.let {
                    openMore(
                        R.id.menu_video,
                        it,
                        adapter.getItem(position) as MediaDescriptionCompat
                    )
                }
            }
        }

        this.albumsAdapter.run {
            setOnItemClickListener { adapter, _, position ->
                this@SearchOfflineAllFragment.handleOnItemClickForFragment(adapter, position)
            }
            addOnItemChildClickListener(R.id.btn_more) { adapter, _, position ->
                (activity as? MainActivity)?.let {
                    openMore(
                        R.id.menu_album,
                        it,
                        adapter.getItem(position) as MediaBrowserCompat.MediaItem
                    )
                }
            }
        }

        this.artistsAdapter.run {
            setOnItemClickListener { adapter, _, position ->
                this@SearchOfflineAllFragment.handleOnItemClickForFragment(adapter, position)
            }
            addOnItemChildClickListener(R.id.btn_more) { adapter, _, position ->
                (activity as? MainActivity)?.let {
                    openMore(
                        R.id.menu_artist,
                        it,
                        adapter.getItem(position) as MediaBrowserCompat.MediaItem
                    )
                }
            }
        }

        this.genresAdapter.run {
            setOnItemClickListener { adapter, _, position ->
                this@SearchOfflineAllFragment.handleOnItemClickForFragment(adapter, position)
            }
            addOnItemChildClickListener(R.id.btn_more) { adapter, _, position ->
                (activity as? MainActivity)?.let {
                    openMore(
                        R.id.menu_genre,
                        it,
                        adapter.getItem(position) as MediaBrowserCompat.MediaItem
                    )
                }
            }
        }

        // Each result list shows its section (title + items) when not empty and hides it otherwise
        searchSongsViewModel.searchSongsLiveData
            .observe(getViewLifecycleOwner()) { list ->
                songsAdapter.submitList(list)
                // A null list is treated like an empty one. submitList runs first, so the items
                // adapter already holds the latest data when its section is added back.
                if (list.isNullOrEmpty()) {
                    removeAdapter(songsTitleAdapter)
                    removeAdapter(songsAdapter)
                } else if (!hasAdapter(songsAdapter)) {
                    // The title goes in first so it sits above its items. Sections are appended,
                    // so they appear in the order their first non-empty results arrive, not in a
                    // fixed order.
                    quickAdapterHelper.addAfterAdapter(songsTitleAdapter)
                    quickAdapterHelper.addAfterAdapter(songsAdapter)
                }
                // Must run after every add or remove so the empty state matches the current set of
                // sections.
                checkEmptyAdapter()
            }

        searchVideosViewModel.searchVideosLiveData
            .observe(getViewLifecycleOwner()) { list ->
                videosAdapter.submitList(list)
                if (list.isNullOrEmpty()) {
                    removeAdapter(videosTitleAdapter)
                    removeAdapter(videosAdapter)
                } else if (!hasAdapter(videosAdapter)) {
                    quickAdapterHelper.addAfterAdapter(videosTitleAdapter)
                    quickAdapterHelper.addAfterAdapter(videosAdapter)
                }
                checkEmptyAdapter()
            }

        searchAlbumsViewModel.searchAlbumsLiveData
            .observe(getViewLifecycleOwner()) { list ->
                albumsAdapter.submitList(list)
                if (list.isNullOrEmpty()) {
                    removeAdapter(albumsTitleAdapter)
                    removeAdapter(albumsAdapter)
                } else if (!hasAdapter(albumsAdapter)) {
                    quickAdapterHelper.addAfterAdapter(albumsTitleAdapter)
                    quickAdapterHelper.addAfterAdapter(albumsAdapter)
                }
                checkEmptyAdapter()
            }

        searchArtistsViewModel.searchArtistsLiveData
            .observe(getViewLifecycleOwner()) { list ->
                artistsAdapter.submitList(list)
                if (list.isNullOrEmpty()) {
                    removeAdapter(artistsTitleAdapter)
                    removeAdapter(artistsAdapter)
                } else if (!hasAdapter(artistsAdapter)) {
                    quickAdapterHelper.addAfterAdapter(artistsTitleAdapter)
                    quickAdapterHelper.addAfterAdapter(artistsAdapter)
                }
                checkEmptyAdapter()
            }

        searchGenresViewModel.searchGenresLiveData
            .observe(getViewLifecycleOwner()) { list ->
                genresAdapter.submitList(list)
                if (list.isNullOrEmpty()) {
                    removeAdapter(genresTitleAdapter)
                    removeAdapter(genresAdapter)
                } else if (!hasAdapter(genresAdapter)) {
                    quickAdapterHelper.addAfterAdapter(genresTitleAdapter)
                    quickAdapterHelper.addAfterAdapter(genresAdapter)
                }
                checkEmptyAdapter()
            }
    }

    override fun search(query: String) {
        // The highlight is set before the searches start, so results that arrive later render
        // against the new query.
        this.songsAdapter.highlightQuery = query
        this.videosAdapter.highlightQuery = query
        this.albumsAdapter.highlightQuery = query
        this.artistsAdapter.highlightQuery = query
        this.genresAdapter.highlightQuery = query
        this.searchSongsViewModel.search(query)
        this.searchVideosViewModel.search(query)
        this.searchAlbumsViewModel.search(query)
        this.searchArtistsViewModel.search(query)
        this.searchGenresViewModel.search(query)
    }

    fun addSearchTitleMoreClickListener(adapter: SearchTitleAdapter) {
        // A title item must be an Int to switch pages. Other items, or a parent that is not
        // SearchOfflineWrapperFragment, are ignored.
        adapter.addOnItemChildClickListener(R.id.btn_see_all) { ad, _, position ->
            (ad.getItem(position) as? Int)?.let {
                (getParentFragment() as? SearchOfflineWrapperFragment)?.changePage(it)
            }
        }
    }

    /**
     * Looks only at the after-adapter list. The content adapter never counts.
     */
    fun hasAdapter(adapter: BaseQuickAdapter<*, *>): Boolean =
        quickAdapterHelper.afterAdapterList.contains(adapter)

    fun removeAdapter(adapter: BaseQuickAdapter<*, *>) {
        this.quickAdapterHelper.run {
            // The content adapter always stays in place
            if (adapter == contentAdapter) {
                // run is inline, so this return leaves removeAdapter itself.
                return
            }
            // Also hands the attach listener on to the new last adapter
            this.removeAdapter(adapter)
        }
    }

    fun disableEmpty() {
        this.emptyAdapter.isStateViewEnable = false
    }

    /**
     * The empty state shows only when no section is present and the wrapper holds a non-empty
     * query. A blank query, or a missing wrapper, shows nothing at all.
     */
    fun checkEmptyAdapter() {
        if (this.quickAdapterHelper.afterAdapterList.isEmpty()) {
            val parentFragment = getSearchDetailWrapperFragment()
            if (parentFragment != null && !parentFragment.isQueryEmpty) {
                this.emptyAdapter.isStateViewEnable = true
                // Clearing the list leaves the adapter with no items, so only its state view is
                // drawn.
                this.emptyAdapter.submitList(null)
                return
            }
        }
        // Reached whenever a section exists or the query is blank. This keeps the error view from
        // showing next to results or before any search.
        disableEmpty()
    }
}
