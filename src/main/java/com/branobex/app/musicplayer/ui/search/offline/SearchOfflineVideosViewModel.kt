/*
 * Keeps an in-memory copy of the device's videos and searches it by title. The observer registered
 * in init mirrors each emission of the shared liveVideos into allVideos, and onCleared removes it
 * again. search works only on that copy, so results reflect the last list received.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import kotlinx.coroutines.launch

class SearchOfflineVideosViewModel(
    private val deviceMediaViewModel: DeviceMediaViewModel,
) : ViewModel() {
    var currentQuery: String = ""

    @JvmField val allVideos = ArrayList<LocalMediaItem>()

    private val _searchVideosLiveData = MutableLiveData<List<LocalMediaItem>>()
    val searchVideosLiveData: LiveData<List<LocalMediaItem>> = _searchVideosLiveData

    /**
     * Replaces the whole list on each emission rather than merging, so removed videos disappear
     * from later searches.
     */
    private val observeVideos = Observer<List<LocalMediaItem>> { items ->
        allVideos.clear()
        allVideos.addAll(items)
    }

    init {
        deviceMediaViewModel.liveVideos.observeForever(observeVideos)
    }

    override fun onCleared() {
        deviceMediaViewModel.liveVideos.removeObserver(observeVideos)
    }

    fun search(query: String) {
        // A blank query does nothing, so the previous result and currentQuery stay as they were.
        if (query.isNotBlank()) {
            viewModelScope.launch {
                // Example: for query "am", "Gamma" (match at index 1) sorts after "Amber" (index
                // 0); titles with equal indexes keep their list order because sortedBy is stable.
                val result = allVideos.filter { item ->
                    item.title.contains(query, ignoreCase = true)
                }.sortedBy { item ->
                    // Titles matching the query earlier come first
                    item.title.indexOf(query, ignoreCase = true)
                }

                currentQuery = query
                _searchVideosLiveData.postValue(result)
            }
        }
    }
}
