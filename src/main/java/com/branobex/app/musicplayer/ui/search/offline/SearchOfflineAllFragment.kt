/*
 * Shows offline search results for songs, videos, albums, artists and genres together in one
 * RecyclerView, driven by a QuickAdapterHelper whose content adapter is an empty-state adapter.
 * search(query) sets the highlight text on every item adapter and then passes the query to five
 * fragment-scoped view models. Their LiveData results go to per-section update objects, each built
 * with this fragment and an index from 0 to 4. hasAdapter, removeAdapter, disableEmpty and
 * checkEmptyAdapter read or change the helper's section list and the empty state. They all need
 * quickAdapterHelper, so they work only after onViewCreated has run.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.android.app.musicplayer.R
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
import com.branobex.app.musicplayer.LibraryNavDirections
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.go
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineAllFragment : Hilt_SearchOfflineAllFragment() {

    /**
     * viewModels() scopes these to the fragment rather than its view, so currentQuery and the last
     * results survive when the view is recreated.
     */
    private val searchSongsViewModel: SearchOfflineSongsViewModel by viewModels()
    private val searchVideosViewModel: SearchOfflineVideosViewModel by viewModels()
    private val searchAlbumsViewModel: SearchOfflineAlbumsViewModel by viewModels()
    private val searchArtistsViewModel: SearchOfflineArtistsViewModel by viewModels()
    private val searchGenresViewModel: SearchOfflineGenresViewModel by viewModels()

    /**
     * Each section has its own header field, and onViewCreated attaches a see-all listener to each
     * one.
     */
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

    private val binding by viewBinding(FragmentSearchDetailTabCommonBinding::bind)
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var quickAdapterHelper: QuickAdapterHelper

    override fun tag() = "SearchOfflineAll"

    /**
     * The injected adapters belong to the fragment and outlive its view, so the click lambdas set
     * in onViewCreated are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.songsAdapter.setOnItemClickListener(null)
        this.videosAdapter.setOnItemClickListener(null)
        this.albumsAdapter.setOnItemClickListener(null)
        this.artistsAdapter.setOnItemClickListener(null)
        this.genresAdapter.setOnItemClickListener(null)
        // runCatching swallows any exception from reading the binding, so teardown finishes even
        // if the view binding can no longer be read.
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

        // emptyAdapter becomes the helper's content adapter, and result sections sit after it in
        // afterAdapterList, which hasAdapter and checkEmptyAdapter inspect.
        this.quickAdapterHelper = QuickAdapterHelper.Builder(this.emptyAdapter).build()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = quickAdapterHelper.adapter
        }

        // Restores highlighting from the view models' last query, so a recreated view marks
        // matches before search() is called again.
        this.songsAdapter.highlightQuery = searchSongsViewModel.currentQuery
        this.videosAdapter.highlightQuery = searchVideosViewModel.currentQuery
        this.albumsAdapter.highlightQuery = searchAlbumsViewModel.currentQuery
        this.artistsAdapter.highlightQuery = searchArtistsViewModel.currentQuery
        this.genresAdapter.highlightQuery = searchGenresViewModel.currentQuery

        // Songs and videos play the section's rows as a queue; the other sections open their
        // detail page. The ⋮ menus are built by the shared listener's branches 0, 7, 3, 4 and 5.
        this.songsAdapter.run {
            // Queues the whole section list from the clicked row; for example, clicking the third
            // song plays items with the start at position 2.
            setOnItemClickListener { _, _, position ->
                tubePlayer.playQueue(items, position)
                playerSharedViewModel.showPlayer()
            }
            addMoreMenuListener(this, 0)
        }

        this.videosAdapter.run {
            setOnItemClickListener { _, _, position ->
                tubePlayer.playQueue(items, position)
                playerSharedViewModel.showPlayer()
            }
            addMoreMenuListener(this, 7)
        }

        this.albumsAdapter.run {
            setOnItemClickListener { _, _, position ->
                go(LibraryNavDirections.actionLibraryToAlbumDetail(items[position]), null)
            }
            addMoreMenuListener(this, 3)
        }

        this.artistsAdapter.run {
            setOnItemClickListener { _, _, position ->
                go(LibraryNavDirections.actionLibraryToArtistDetail(items[position]), null)
            }
            addMoreMenuListener(this, 4)
        }

        this.genresAdapter.run {
            setOnItemClickListener { _, _, position ->
                go(LibraryNavDirections.actionLibraryToGenreDetail(items[position]), null)
            }
            addMoreMenuListener(this, 5)
        }

        // Each result list shows its section (title + at most five items) when not empty and hides
        // it otherwise
        val owner = getViewLifecycleOwner()
        // Observing with the view's lifecycle owner stops delivery after onDestroyView and avoids
        // duplicate observers when the view is recreated. Indices 0 to 4 follow the order songs,
        // videos, albums, artists, genres.
        searchSongsViewModel.searchSongsLiveData.observe(owner, SearchOfflineAllFragmentObserverAdapter(SearchOfflineAllAdapterUpdate(this, 0)))
        searchVideosViewModel.searchVideosLiveData.observe(owner, SearchOfflineAllFragmentObserverAdapter(SearchOfflineAllAdapterUpdate(this, 1)))
        searchAlbumsViewModel.searchAlbumsLiveData.observe(owner, SearchOfflineAllFragmentObserverAdapter(SearchOfflineAllAdapterUpdate(this, 2)))
        searchArtistsViewModel.searchArtistsLiveData.observe(owner, SearchOfflineAllFragmentObserverAdapter(SearchOfflineAllAdapterUpdate(this, 3)))
        searchGenresViewModel.searchGenresLiveData.observe(owner, SearchOfflineAllFragmentObserverAdapter(SearchOfflineAllAdapterUpdate(this, 4)))
    }

    /**
     * Highlight text is updated before the searches start, so rows bound from the new results use
     * the new query.
     */
    override fun search(query: String) {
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

    /**
     * The child listener is registered only for the btn_see_all view. The unchecked cast lets the
     * generic title adapter be handed to the shared listener's BaseQuickAdapter<Any, *> parameter.
     */
    fun addSearchTitleMoreClickListener(adapter: SearchTitleAdapter) {
        // The shared listener's branch 6 turns the pager to the title's tab.
        val listener = SearchOfflineItemClickListener(adapter, this, 6)
        adapter.addOnItemChildClickListener(R.id.btn_see_all) { ad, view, position ->
            @Suppress("UNCHECKED_CAST")
            listener.onItemClick(ad as BaseQuickAdapter<Any, *>, view, position)
        }
    }

    /**
     * classId picks the branch of the shared listener that handles btn_more on this adapter's
     * rows.
     */
    private fun addMoreMenuListener(adapter: BaseQuickAdapter<*, *>, classId: Int) {
        val listener = SearchOfflineItemClickListener(adapter, this, classId)
        @Suppress("UNCHECKED_CAST")
        (adapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, listener)
    }

    /**
     * Only sections after the content adapter are checked, so emptyAdapter itself never counts as
     * present.
     */
    fun hasAdapter(adapter: BaseQuickAdapter<*, *>): Boolean =
        quickAdapterHelper.afterAdapterList.contains(adapter)

    /**
     * Adapters that are not in the helper are passed straight to the helper's removeAdapter.
     */
    fun removeAdapter(adapter: BaseQuickAdapter<*, *>) {
        this.quickAdapterHelper.run {
            // The content adapter always stays in place
            if (adapter == contentAdapter) {
                return
            }
            // Also hands the attach listener on to the new last adapter
            this.removeAdapter(adapter)
        }
    }

    /**
     * Only turns off the state view; the adapter's list is left as it is.
     */
    fun disableEmpty() {
        this.emptyAdapter.isStateViewEnable = false
    }

    /**
     * The empty view is shown only when no section adapters remain, a wrapper fragment exists and
     * its query is not empty. For example, if all five sections are removed after a non-empty
     * query, the empty view appears; with an empty query or with any section left, it is hidden.
     */
    fun checkEmptyAdapter() {
        if (this.quickAdapterHelper.afterAdapterList.isEmpty()) {
            val wrapperFragment = searchWrapperFragment
            if (wrapperFragment != null && !wrapperFragment.isQueryEmpty()) {
                this.emptyAdapter.isStateViewEnable = true
                // Clearing the list leaves the enabled state view as the only visible content.
                this.emptyAdapter.submitList(null)
                return
            }
        }
        // Reached whenever the conditions above are not all met.
        disableEmpty()
    }
}
