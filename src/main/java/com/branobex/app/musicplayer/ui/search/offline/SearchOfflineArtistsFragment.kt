/*
 * Shows the artist results of an offline search in a list and lets the user open or act on each
 * one. A call to search stores the query as the adapter's highlight and passes it to the view
 * model, whose artists LiveData feeds the adapter. Row clicks navigate to the artist detail
 * screen, and the more button is handed to the shared item listener. The injected adapter is wired
 * to the view in onViewCreated and unwired in onDestroyView.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.SearchArtistsAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.LibraryNavDirections
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.go
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineArtistsFragment : Hilt_SearchOfflineArtistsFragment() {

    @Inject
    lateinit var artistsAdapter: SearchArtistsAdapter

    private val viewModel: SearchOfflineArtistsViewModel by viewModels()

    private val binding by viewBinding(FragmentSearchDetailTabCommonBinding::bind)


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener drops the lambda that captures this fragment.
        artistsAdapter.setOnItemClickListener(null)
        // Any exception from reading the binding here is swallowed, so teardown still completes.
        runCatching {
            binding.recyclerView.adapter = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            recyclerView.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = artistsAdapter
            }
        }

        // A recreated view highlights the query the view model already holds, not an empty one.
        artistsAdapter.highlightQuery = viewModel.currentQuery
        artistsAdapter.stateView = (
            ErrorUtils.getView(
                layoutInflater,
                R.string.empty_error_title,
                R.string.empty_error_message,
                R.drawable.ic_error_empty,
                true
            )
        )
        // A null item at the clicked position is ignored without navigating.
        artistsAdapter.setOnItemClickListener { _, _, position ->
            val item = artistsAdapter.getItem(position) ?: return@setOnItemClickListener
            go(LibraryNavDirections.actionLibraryToArtistDetail(item), null)
        }
        // The options menu of a row is built by the shared listener's branch 8.
        val moreMenuListener = SearchOfflineItemClickListener(artistsAdapter, this, 8)
        // The cast lets the typed adapter reach a listener that expects BaseQuickAdapter<Any, *>.
        artistsAdapter.addOnItemChildClickListener(R.id.btn_more) { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            moreMenuListener.onItemClick(adapter as BaseQuickAdapter<Any, *>, view, position)
        }

        // Each emission replaces the whole list, and updates stop when the view's lifecycle ends.
        viewModel.searchArtistsLiveData.observe(viewLifecycleOwner) {
            artistsAdapter.submitList(it)
        }
    }

    override fun tag(): String {
        return "SearchOfflineArtists"
    }

    override fun search(query: String) {
        // The highlight is set first, so the rows submitted for this query render with it.
        artistsAdapter.highlightQuery = query
        viewModel.search(query)
    }
}
