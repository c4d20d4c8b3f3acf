/*
 * Runs suggestion lookups and paged searches for the search screen and publishes each outcome as a
 * SearchDetailState through uiState. getSuggestion and search each keep one job and cancel the
 * earlier one when new input arrives. search clears allItems and fills it with the first page;
 * searchMore appends later pages for currentQuery to the same list. Each content state carries a
 * fresh ArrayList copy of allItems. A new search also writes history, and deleteSearchHistory
 * removes it.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.branobex.app.musicplayer.data.usecase.AddSearchHistoryUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteSearchHistoryUseCase
import com.branobex.app.musicplayer.data.usecase.GetSearchSuggestionUseCase
import com.branobex.app.musicplayer.data.usecase.SearchMoreUseCase
import com.branobex.app.musicplayer.data.usecase.SearchUseCase
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.model.list.SuggestionItem
import com.branobex.app.musicplayer.util.matchUrlFromString
import com.branobex.app.musicplayer.data.DataState
import com.blankj.utilcode.util.NetworkUtils

import io.ktor.http.Url

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SearchDetailViewModel(
    private val searchUseCase: SearchUseCase,
    private val searchMoreUseCase: SearchMoreUseCase,
    private val getSearchSuggestionUseCase: GetSearchSuggestionUseCase,
    private val addSearchHistoryUseCase: AddSearchHistoryUseCase,
    private val deleteSearchHistoryUseCase: DeleteSearchHistoryUseCase,
) : ViewModel() {

    /**
     * Values are set with postValue from background coroutines, so observers receive the latest
     * posted state on the main thread.
     */
    private val _uiState = MutableLiveData<SearchDetailState>()
    val uiState: LiveData<SearchDetailState> = _uiState

    /**
     * Last accepted query; it blocks repeat searches and is the query that searchMore pages
     * through.
     */
    var currentQuery: String = ""
    /**
     * Results across pages: emptied by search, then filled by the first page and extended by each
     * searchMore page.
     */
    private val allItems = mutableListOf<Any>()

    private var getSuggestionJob: Job? = null
    private var searchJob: Job? = null
    var searchInputSavedContent: String? = null
    var isHighlightQueryProcessed = false

    fun getSuggestion(searchInputSavedContent: String?) {
        // The same input as last time does nothing, so calling twice with "ab", or twice with
        // null, starts only one lookup.
        if (this.searchInputSavedContent == searchInputSavedContent) return
        this.searchInputSavedContent = searchInputSavedContent
        // Cancelling stops a slow lookup for older input from posting after a newer one.
        getSuggestionJob?.cancel()
        getSuggestionJob =
            viewModelScope.launch(Dispatchers.IO) {
                val results = getSearchSuggestionUseCase(searchInputSavedContent.orEmpty())
                _uiState.postValue(SuggestionState(results))
            }
    }

    fun search(query: String) {
        // A repeat of currentQuery or a blank query returns before analytics, history or any state
        // change.
        if (currentQuery == query) return
        if (query.isBlank()) return

        Bundle().apply {
            putString("search_query", query)
            AppAnalytics.logEvent(this, "search")
        }

        currentQuery = query
        searchJob?.cancel()
        // Clearing here means the next ContentState holds only the new query's pages.
        allItems.clear()

        if (query.isNotBlank()) {
            viewModelScope.launch(Dispatchers.IO) {
                addSearchHistoryUseCase(query)
            }
        }

        // Detect YouTube URL
        val urlMatched = matchUrlFromString(query, false)
        // When a URL is found and its host contains either host string, the search use case is
        // skipped: loading shows, EmptyState follows after 2000 ms, and the method returns.
        if (urlMatched.isNotBlank()) {
            val url = Url(urlMatched)
            if (url.host.contains("youtube.com") || url.host.contains("youtu.be")) {
                searchJob = viewModelScope.launch {
                    _uiState.postValue(LoadingState)
                    delay(2000)
                    _uiState.postValue(EmptyState)
                }
                return
            }
        }

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            _uiState.postValue(LoadingState)
            // ensureActive throws if this job was cancelled while the use case ran, so a result
            // for a replaced query is never added to allItems.
            when (val result = searchUseCase(query).also { ensureActive() }) {
                is DataState.Success -> {
                    if (result.data.isEmpty()) _uiState.postValue(EmptyState)
                    else {
                        allItems.addAll(result.data)
                        _uiState.postValue(ContentState(ArrayList(allItems)))
                    }
                }
                is DataState.Error -> {
                    // Connectivity is checked at the moment of failure to choose between the
                    // no-network state and the common error state.
                    if (NetworkUtils.isConnected()) {
                        _uiState.postValue(ErrorCommonState)
                    } else {
                        _uiState.postValue(ErrorNoNetworkState)
                    }
                }
            }
        }
    }

    fun searchMore() {
        viewModelScope.launch {
            // An empty page posts EndMoreState; otherwise the page is appended and the whole
            // accumulated list is posted.
            when (val result = searchMoreUseCase(currentQuery)) {
                is DataState.Success -> {
                    if (result.data.isEmpty()) _uiState.postValue(EndMoreState)
                    else {
                        allItems.addAll(result.data)
                        _uiState.postValue(ContentMoreState(ArrayList(allItems)))
                    }
                }
                is DataState.Error -> _uiState.postValue(ErrorMoreState)
            }
        }
    }

    fun deleteSearchHistory(history: SuggestionItem) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteSearchHistoryUseCase(history)
        }
    }
}
