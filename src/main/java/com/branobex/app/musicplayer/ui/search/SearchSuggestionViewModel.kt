/*
 * Keeps a suggestion list in LiveData and fills it from three injected use cases. Construction
 * starts a background fetch for the empty query, so observers see no value until that post lands.
 * Fetch, save and delete each run through a small job object that calls back into these use case
 * properties.
 */
package com.branobex.app.musicplayer.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.usecase.AddSearchHistoryUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteSearchHistoryUseCase
import com.branobex.app.musicplayer.data.usecase.GetSearchSuggestionUseCase
import com.branobex.app.musicplayer.model.list.SuggestionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchSuggestionViewModel(
    val getSearchSuggestionUseCase: GetSearchSuggestionUseCase,
    val addSearchHistoryUseCase: AddSearchHistoryUseCase,
    val deleteSearchHistoryUseCase: DeleteSearchHistoryUseCase
) : ViewModel() {

    var fragmentVisible: Boolean = false

    var showSuggestionWhenFragmentDestroy: Boolean = false

    val _liveSuggestions : MutableLiveData<List<SuggestionItem>>

    // Loads the initial suggestions for an empty query in the background.
    init {
        val liveData = MutableLiveData<List<SuggestionItem>>()
        viewModelScope.launch(Dispatchers.IO) {
            val data = getSearchSuggestionUseCase("")
            // Uses postValue because this runs on an IO thread, where setValue would throw.
            liveData.postValue(data)
        }
        _liveSuggestions = liveData
    }

    /**
     * Read by deleteSearchHistory when it refetches; the empty default matches the query of the
     * initial load.
     */
    var currentSuggestionQuery: String = ""

    val liveSuggestions: LiveData<List<SuggestionItem>> get() = _liveSuggestions

    suspend fun nonCheckGetSuggestionTask(query: String) = NonCheckGetSuggestionJob(this, query)()

    suspend fun saveSearchHistoryTask(query: String) = SaveSearchHistoryJob(this, query)()

    // The deleted row leaves the list through a fresh fetch for the current query.
    fun deleteSearchHistory(history: SuggestionItem) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteSearchHistoryJob(this@SearchSuggestionViewModel, history)()
            // Runs only after the delete returns, and reads currentSuggestionQuery at that moment,
            // not at call time.
            nonCheckGetSuggestionTask(currentSuggestionQuery)
        }
    }

}
