/*
 * Searches the device's local tracks by title. DeviceMediaViewModel's _liveAllTracks is mirrored
 * into allSongs by a forever observer that is registered at construction and removed in onCleared,
 * so the two must stay paired. search filters that copy case-insensitively, orders the matches by
 * where the query appears, and posts them to searchSongsLiveData. currentSongs converts the latest
 * result to StreamItems.
 */
package com.branobex.app.musicplayer.ui.search.offline

import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.list.StreamItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.model.list.LocalMediaItem

import kotlinx.coroutines.launch

class SearchOfflineSongsViewModel(
    val deviceMediaViewModel: DeviceMediaViewModel
) : ViewModel() {

    val allSongs = arrayListOf<LocalMediaItem>()

    // Keeps the local copy of the device tracks up to date
    val observeSongs = Observer<List<LocalMediaItem>> { tracks ->
        allSongs.clear()
        allSongs.addAll(tracks)
    }
    val mutableSearchSongsLiveData = MutableLiveData<List<LocalMediaItem>>()
    val searchSongsLiveData: LiveData<List<LocalMediaItem>> = mutableSearchSongsLiveData
    var currentQuery = ""
    /**
     * Recomputed on every read, and empty until a search has posted.
     */
    val currentSongs: List<StreamItem>
        get() = searchSongsLiveData.value.orEmpty().map { it.toStreamItem() }

    init {
        deviceMediaViewModel._liveAllTracks.observeForever(observeSongs)
    }

    public override fun onCleared() {
        deviceMediaViewModel._liveAllTracks.removeObserver(observeSongs)
    }

    fun search(query: String) {
        // A blank query leaves the previous results and currentQuery unchanged.
        if (query.isBlank()) return
        // For the query "lo", "Lonely" (match at 0) sorts before "Hello" (match at 3).
        viewModelScope.launch {
            // Titles where the query appears earlier come first
            val list = allSongs
                .filter { it.title.contains(query, true) }
                .sortedWith { first, second ->
                    (first.title?.indexOf(query, 0, true) ?: 0)
                        .compareTo(second.title?.indexOf(query, 0, true) ?: 0)
                }
            currentQuery = query
            mutableSearchSongsLiveData.postValue(list)
        }
    }

}
