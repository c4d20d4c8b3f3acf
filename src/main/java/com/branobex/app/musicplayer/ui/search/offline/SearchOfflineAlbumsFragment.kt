/*
 * Shows offline album search results: the fragment attaches an injected adapter to the recycler
 * view, passes each query to its view model, and redraws the list whenever the view model's live
 * data emits. Tapping a row opens the album detail screen, and the row's more button hands off to
 * a shared listener. The fragment keeps the adapter after its view is destroyed, so onDestroyView
 * clears the adapter's click listener and its link to the old recycler view.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.SearchAlbumsAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.LibraryNavDirections
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.go
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineAlbumsFragment : Hilt_SearchOfflineAlbumsFragment() {
    private val viewModel by viewModels<SearchOfflineAlbumsViewModel>()
    private val binding by viewBinding(FragmentSearchDetailTabCommonBinding::bind)

    @Inject
    lateinit var albumsAdapter: SearchAlbumsAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener drops the lambda that captures this fragment; runCatching ignores
        // any failure from reaching the binding this late in teardown.
        albumsAdapter.setOnItemClickListener(null)
        kotlin.runCatching { binding.recyclerView.adapter = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = albumsAdapter
        }
        // Takes the view model's last completed query so a recreated view highlights the same term
        // as the results it shows.
        albumsAdapter.highlightQuery = viewModel.currentQuery
        // The state view shown while the submitted list is empty.
        albumsAdapter.stateView = (
            ErrorUtils.getView(
                layoutInflater,
                R.string.empty_error_title,
                R.string.empty_error_message,
                R.drawable.ic_error_empty,
                true
            )
        )
        albumsAdapter.setOnItemClickListener { _, itemView, position ->
            val album = albumsAdapter.getItem(position) ?: return@setOnItemClickListener
            go(LibraryNavDirections.actionLibraryToAlbumDetail(album), null)
        }
        // The options menu of a row is built by the shared listener's branch 2.
        val moreMenuListener = SearchOfflineItemClickListener(albumsAdapter, this, 2)
        // The cast is needed because the shared listener expects a BaseQuickAdapter<Any, *>.
        albumsAdapter.addOnItemChildClickListener(R.id.btn_more) { adapter, itemView, position ->
            @Suppress("UNCHECKED_CAST")
            moreMenuListener.onItemClick(adapter as BaseQuickAdapter<Any, *>, itemView, position)
        }
        // Tied to viewLifecycleOwner, so the observer stops at onDestroyView and a new view
        // subscribes again.
        viewModel.searchAlbumsLiveData.observe(viewLifecycleOwner, this::updateAlbumsList)
    }

    override fun search(query: String) {
        // The highlight changes at once, but a blank query leaves the old results in place,
        // because the view model ignores it.
        albumsAdapter.highlightQuery = query
        viewModel.search(query)
    }

    private fun updateAlbumsList(items: List<LocalAlbumItem>) {
        albumsAdapter.submitList(items)
    }

    override fun tag() = "SearchOfflineAlbums"
}
