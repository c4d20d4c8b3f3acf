package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.GenresAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.util.ErrorUtils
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
        // Restore the highlight from the ViewModel so that, after the view is recreated, it
        // matches the results the ViewModel kept.
        genresAdapter.highlightQuery = viewModel.currentQuery
        genresAdapter.setStateView(ErrorUtils.getView(layoutInflater,
            R.string.empty_error_title,
            R.string.empty_error_message,
            R.drawable.ic_error_empty, true))
        genresAdapter.setOnItemClickListener { _, _, pos ->
            requireActivity().changeFragment(
                R.id.fragment_container,
                SearchOfflineDetailTabFragment.newInstance(genresAdapter.data[pos]),
                true, findNavController())
        }
        // getOrNull guards against a position that no longer exists once the list has changed; the
        // menu is then skipped.
        genresAdapter.addOnItemChildClickListener(R.id.btn_more) { _, v, pos ->
            MenuSheet.show(requireActivity(), R.menu.menu_cached_fragment, OfflineAdapterHelper.bindQuickMenuFor(
verticalButton = v,
                qm = genresAdapter, genresAdapter.data.getOrNull(pos) ?: return@addOnItemChildClickListener, parentFragmentManager,
                ) {
                    OfflineAdapterHelper.collapseGalaxyViewIfNeeded(v)
                })
            HapticFeedbackMode.ifEnabled(requireContext(), HapticFeedbackMode.STRONG)
        }
        // Tied to the view lifecycle so the observer is dropped with the view, not with the
        // fragment.
        viewModel.searchGenresLiveData.observe(viewLifecycleOwner) { genresItems ->
            genresAdapter.setDiffNewData(genresItems) {
                binding.recyclerView.isInvisible = !binding.recyclerView.isVisible
            }
        }
    }

    override fun search(query: String) {
        genresAdapter.highlightQuery = query
        viewModel.search(query)
    }

    /**
     * The injected adapter lives as long as the fragment, so the listener and the RecyclerView
     * link are cut when only the view dies.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        genresAdapter.setOnItemClickListener(null)
        // runCatching because the binding may be unavailable once the view is being torn down.
        runCatching {
            binding.recyclerView.adapter = null
        }
    }
}
