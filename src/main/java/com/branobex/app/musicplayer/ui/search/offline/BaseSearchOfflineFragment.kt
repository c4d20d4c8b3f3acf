/*
 * Base for offline search tabs, where subclasses supply the actual search and a log tag. A view
 * model scoped to the navigation graph carries the shared query and search events between tabs,
 * and a fragment-scoped view model remembers the last query this tab ran. When the view is
 * created, the tab runs the stored query and then listens for new search events. An empty query on
 * the offline tab runs an empty search.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navGraphViewModels
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentSearchWrapperBinding
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ui.search.SearchDetailShareState
import com.branobex.app.musicplayer.ui.search.SearchDetailShareViewModel
import com.branobex.app.musicplayer.ui.search.SearchWrapperFragment
import com.branobex.app.musicplayer.ui.search.isOnlineTab
import com.branobex.app.musicplayer.util.matchUrlFromString
import kotlinx.coroutines.launch

abstract class BaseSearchOfflineFragment :
    Fragment(R.layout.fragment_search_detail_tab_common) {

    /**
     * Scoped to the searchWrapperFragment navigation graph, so every fragment in that graph shares
     * one instance and sees the same query and events.
     */
    protected val searchDetailShareViewModel: SearchDetailShareViewModel by navGraphViewModels(
        R.id.searchWrapperFragment,
    )
    /**
     * Fragment-scoped, so currentQuery outlives a destroyed and recreated view and stops the new
     * view from repeating a search.
     */
    protected val baseSearchOfflineViewModel: BaseSearchOfflineViewModel by viewModels()
    // The search's host: this page's pager (SearchOfflineFragment) sits in SearchWrapperFragment.
    protected val searchWrapperFragment: SearchWrapperFragment?
        get() = parentFragment?.parentFragment as? SearchWrapperFragment

    /**
     * search
     */
    abstract fun search(query: String)

    /**
     * tag
     */
    abstract fun tag(): String

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        /**
         * search state collect
         */
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled when the
            // view stops and restarts when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchDetailShareViewModel.shareState.collect { state ->
                    when {
                        state is SearchDetailShareState.Search -> {
                            /**
                             * only trigger once when search same text
                             */
                            if (!(state.query == baseSearchOfflineViewModel.currentQuery &&
                                        state.query.matchUrlFromString(false).isBlank())
                            ) {
                                logD(tag(), "receive search '${state.query}', process search")
                                search(state.query)
                                // Recorded after the search, so the next identical event is
                                // treated as a repeat.
                                baseSearchOfflineViewModel.currentQuery = state.query
                            } else {
                                logD(tag(), "receive search '${state.query}' but same as currentQuery, return")
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }

        // Runs before the collector, which waits for STARTED, and uses the same skip rule. When
        // the collector later delivers the same query, it finds currentQuery already set.
        if (searchDetailShareViewModel.query.isNotBlank()) {
            if (!(searchDetailShareViewModel.query == baseSearchOfflineViewModel.currentQuery &&
                        searchDetailShareViewModel.query.matchUrlFromString(false).isBlank())
            ) {
                logD(tag(), "view created, start search '${searchDetailShareViewModel.query}'")
                search(searchDetailShareViewModel.query)
                baseSearchOfflineViewModel.currentQuery = searchDetailShareViewModel.query
            }
        }

        // Only for an offline tab whose host reports an empty query. Resetting currentQuery to ""
        // means any later non-empty query counts as new.
        if (searchWrapperFragment?.isQueryEmpty() == true) {
            val binding: FragmentSearchWrapperBinding? = searchWrapperFragment?.binding
            if (binding != null && !binding.isOnlineTab()) {
                search("")
                baseSearchOfflineViewModel.currentQuery = ""
            }
        }
    }
}
