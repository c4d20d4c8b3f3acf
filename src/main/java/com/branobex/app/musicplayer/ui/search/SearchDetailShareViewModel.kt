/*
 * Holds the search detail state shared between screens in a StateFlow, together with the last
 * query. search and reset set both the query and the state, and suggest changes only the state.
 * updateShareState replaces the state outright and copies the query only from a SuggestionSearch.
 */
package com.branobex.app.musicplayer.ui.search

import androidx.lifecycle.ViewModel
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ui.search.SearchDetailShareState.Initial
import com.branobex.app.musicplayer.ui.search.SearchDetailShareState.Search
import com.branobex.app.musicplayer.ui.search.SearchDetailShareState.Suggestion
import com.branobex.app.musicplayer.ui.search.SearchDetailShareState.SuggestionSearch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class SearchDetailShareViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "SearchDetailShareViewModel"
    }

    /**
     * Other classes can read query, but only this class can change it, and suggest leaves it as it
     * was.
     */
    var query: String = ""
        private set

    /**
     * The flow starts at Initial and skips a value equal to the current one. Repeating an
     * identical data-class state, such as the same Suggestion, emits nothing new. Each new
     * Search(query) is a distinct object, so it is always emitted.
     */
    private val mutableShareState = MutableStateFlow<SearchDetailShareState>(Initial)
    val shareState: StateFlow<SearchDetailShareState> = mutableShareState.asStateFlow()

    fun reset() {
        query = ""
        updateShareState(Initial)
        logD(TAG, "reset to initial state")
    }

    fun search(query: String) {
        this.query = query
        updateShareState(Search(query = query))
    }

    fun suggest(query: String, forceShow: Boolean) {
        updateShareState(Suggestion(query, forceShow))
    }

    fun updateShareState(state: SearchDetailShareState) {
        mutableShareState.update {
            state
        }
        // Only a SuggestionSearch copies its query here. A plain Search passed straight to this
        // method leaves query unchanged.
        if (state is SuggestionSearch) {
            query = state.query
        }
        logD(TAG, "update search detail state: state = $state")
    }
}
