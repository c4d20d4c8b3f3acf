/*
 * Shows search suggestions in a parent container whose visibility it switches, driven by state
 * from a view model shared across the searchWrapperFragment navigation graph. A Suggestion state
 * reloads suggestions on the IO dispatcher and usually shows the container. A Search state saves
 * the query to history and hides it. The visible flag and the "shown at destroy" flag live in the
 * fragment's own view model, so onDestroyView records them and onViewCreated restores visibility
 * after the view is recreated. While the container is visible, a back-press callback hides it, and
 * hiding also clears the adapter's list.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.SearchSuggestionAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchSuggestionBinding
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.SuggestionItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchSuggestionFragment : Hilt_SearchSuggestionFragment() {

    val viewModel by viewModels<SearchSuggestionViewModel>()
    /**
     * Non-null only while suggestions are shown; it is then registered with the activity's back
     * dispatcher.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    val searchDetailShareViewModel by navGraphViewModels<SearchDetailShareViewModel>(
        R.id.searchWrapperFragment
    )

    private val binding by viewBinding(FragmentSearchSuggestionBinding::bind)

    @Inject
    lateinit var searchSuggestionAdapter: SearchSuggestionAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Remembers whether suggestions were visible when the view went away; a later non-forced
        // Suggestion with the same query reads this to decide whether to reload and show again.
        viewModel.showSuggestionWhenFragmentDestroy = viewModel.fragmentVisible
        // The adapter is injected into the fragment, not the view, so the listener and the
        // RecyclerView link are cut here; the callback is removed so back presses are not handled
        // after the view is gone.
        searchSuggestionAdapter.setOnItemClickListener(null)
        binding.recyclerView.adapter = null
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = searchSuggestionAdapter
        searchSuggestionAdapter.setOnItemClickListener(SearchFragmentItemListener(this))
        searchSuggestionAdapter.addOnItemChildClickListener(R.id.btn_delete) { adapter, _, position ->
            with((adapter.getItem(position) ?: return@addOnItemChildClickListener)) {
                viewModel.deleteSearchHistory(this)
            }
        }

        viewModel.liveSuggestions.observe(viewLifecycleOwner, observerLiveSuggestion)
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchDetailShareViewModel.shareState.collect { state ->
                    when (state) {
                        is SearchDetailShareState.Suggestion -> {
                            logD(TAG, "search detail state changed: state = $state")
                            // A forced show always reloads and shows, whatever query was handled
                            // before.
                            if (state.forceShow) {
                                viewModel.showSuggestionWhenFragmentDestroy = false
                                viewModel.currentSuggestionQuery = state.query
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    viewModel.nonCheckGetSuggestionTask(state.query)
                                }
                                setParentVisible(visible = true)
                                logD(TAG, "force show suggestion: query = ${state.query} - parentVisible = ${viewModel.fragmentVisible}")
                            } else {
                                // Stay hidden when the same non-blank query is already handled
                                val closeToHide = state.query.isNotBlank() &&
                                        viewModel.currentSuggestionQuery == state.query &&
                                        !viewModel.showSuggestionWhenFragmentDestroy
                                // Example: the current query is "rock" and the flag is false, and
                                // "rock" arrives again, so closeToHide is true, nothing reloads
                                // and the container hides. If the flag is true, or the query is
                                // blank, it reloads and shows instead.
                                if (!closeToHide) {
                                    viewModel.showSuggestionWhenFragmentDestroy = false
                                    viewModel.currentSuggestionQuery = state.query
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        viewModel.nonCheckGetSuggestionTask(state.query)
                                    }
                                }

                                setParentVisible(visible = !closeToHide)
                                // The highlight is updated even when the container stays hidden.
                                searchSuggestionAdapter.highlightQuery = state.query
                                logD(TAG, "show suggestion: query = ${state.query} - parentVisible = ${viewModel.fragmentVisible}")
                            }
                        }
                        is SearchDetailShareState.Initial -> {}
                        is SearchDetailShareState.Search -> {
                            logD(TAG, "search detail state changed: state = $state")
                            // The query is stored before saving, so a following Suggestion with
                            // the same query can stay hidden.
                            viewModel.currentSuggestionQuery = state.query
                            saveSearchHistory(state.query)
                        }
                    }
                }
            }
        }
        // Restores the recorded visibility; if it is true, this also registers a new back
        // callback.
        setParentVisible(visible = viewModel.fragmentVisible)
        logD(TAG, "parentVisible = ${viewModel.fragmentVisible}")
    }

    fun saveSearchHistory(query: String) {
        // Hides first in every case; only non-blank queries are written to history.
        setParentVisible(visible = false)
        if (query.isNotBlank())
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.saveSearchHistoryTask(query)
            }
        logD(TAG, "save search history: query = $query - parentVisible = ${viewModel.fragmentVisible}")
    }

    fun setParentVisible(visible: Boolean) {
        if (visible) {
            // The guard keeps repeated show calls from stacking several callbacks.
            if (backPressedCallback == null) {
                backPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Hiding removes this callback, so the next back press goes to other
                        // handlers.
                        setParentVisible(visible = false)
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback!!)
            }
        } else {
            backPressedCallback?.remove()
            backPressedCallback = null
            // Clearing on hide means the list stays empty until liveSuggestions emits again.
            searchSuggestionAdapter.submitList(emptyList())
        }
        // The flag is saved even without a view; the parent container changes visibility only if
        // it is a FragmentContainerView.
        viewModel.fragmentVisible = visible
        (view?.parent as? FragmentContainerView)?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Registered with viewLifecycleOwner, so it stops receiving updates when the view is
     * destroyed.
     */
    private val observerLiveSuggestion = Observer<List<SuggestionItem>> {
        searchSuggestionAdapter.submitList(it)
    }

    companion object {
        private const val TAG = "SearchSuggestionFragment"
    }
}
