/*
 * Runs the offline genre search tab: an injected GenresAdapter fills the RecyclerView, and the
 * view model's result LiveData feeds it new lists. Each query goes to the adapter for highlighting
 * and to the view model for filtering. Tapping a row opens that genre's detail screen, and its
 * more button is handled by the shared SearchOfflineItemClickListener. The listeners and adapter
 * set up in onViewCreated are released again in onDestroyView.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.GenresAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.LibraryNavDirections
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.go
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineGenresFragment : Hilt_SearchOfflineGenresFragment() {
    private val binding by viewBinding(FragmentSearchDetailTabCommonBinding::bind)
    private val viewModel by viewModels<SearchOfflineGenresViewModel>()
    @Inject
    lateinit var genresAdapter: GenresAdapter

    override fun tag() = "SearchOfflineGenres"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchOfflineGenresFragment.genresAdapter
        }
        // currentQuery is only set once a search has finished, so a recreated view highlights the
        // query behind the list it shows again.
        genresAdapter.highlightQuery = viewModel.currentQuery
        genresAdapter.stateView = (ErrorUtils.getView(layoutInflater,
            R.string.empty_error_title,
            R.string.empty_error_message,
            R.drawable.ic_error_empty, true))
        genresAdapter.setOnItemClickListener { _, _, pos ->
            val item = genresAdapter.getItem(pos) ?: return@setOnItemClickListener
            go(LibraryNavDirections.actionLibraryToGenreDetail(item), null)
        }
        // The options menu of a row is built by the shared listener's branch 9.
        val moreMenuListener = SearchOfflineItemClickListener(genresAdapter, this, 9)
        // The unchecked cast fits the genres adapter to the shared listener's generic signature.
        genresAdapter.addOnItemChildClickListener(R.id.btn_more) { adapter, v, pos ->
            @Suppress("UNCHECKED_CAST")
            moreMenuListener.onItemClick(adapter as BaseQuickAdapter<Any, *>, v, pos)
        }
        // The observer is tied to the view's lifecycle, so it stops with the view, and each posted
        // list replaces the adapter's contents.
        viewModel.searchGenresLiveData.observe(viewLifecycleOwner) { genresItems ->
            genresAdapter.submitList(genresItems)
        }
    }

    override fun search(query: String) {
        // The highlight changes at once, before the filtered list arrives.
        genresAdapter.highlightQuery = query
        viewModel.search(query)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        genresAdapter.setOnItemClickListener(null)
        // runCatching stops a failure in binding access here from escaping onDestroyView.
        runCatching {
            binding.recyclerView.adapter = null
        }
    }
}
