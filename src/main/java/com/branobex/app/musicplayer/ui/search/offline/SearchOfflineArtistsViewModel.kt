/*
 * Keeps a copy of the device's artists and runs ranked, case-insensitive searches over it. An
 * observer on DeviceMediaViewModel's live artist list is registered in init and removed in
 * onCleared, and it rewrites allArtists on each update. search filters that copy by substring,
 * ranks the matches, records the query and posts the results to searchArtistsLiveData.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.model.list.LocalArtistItem

import kotlinx.coroutines.launch

class SearchOfflineArtistsViewModel(private val deviceMediaViewModel: DeviceMediaViewModel) : ViewModel() {

    @JvmField val allArtists = arrayListOf<LocalArtistItem>()

    /**
     * Clearing before adding makes allArtists match the latest emission exactly, so repeated
     * updates never pile up entries.
     */
    private val observeArtists = Observer<List<LocalArtistItem>> {
        allArtists.clear()
        allArtists.addAll(it)
    }
    init {
        // observeForever has no lifecycle owner, so this observer stays registered until removed
        // in onCleared.
        deviceMediaViewModel._liveArtists.observeForever(observeArtists)
    }
    override fun onCleared() {
        deviceMediaViewModel._liveArtists.removeObserver(observeArtists)
    }

    private val mutableSearchArtistsLiveData: MutableLiveData<List<LocalArtistItem>> = MutableLiveData()
    val searchArtistsLiveData: LiveData<List<LocalArtistItem>> = mutableSearchArtistsLiveData

    var currentQuery: String = ""

    fun search(query: String) {
        // A blank query returns early, so the previous results and currentQuery stay as they were.
        if (query.isBlank()) return

        viewModelScope.launch {
            // Exact matches first, then prefix matches, then other matches
            val queryResult = allArtists.filter {
                it.artist.contains(query, ignoreCase = true)
            }.sortedByDescending {
                // For query "ab", "AB" ranks 3, "Abba" 2 and "Kabab" 1. The sort is stable, so
                // ties keep their list order.
                val name = it.artist
                when {
                    name.equals(query, ignoreCase = true) -> 3
                    name.startsWith(query, ignoreCase = true) -> 2
                    name.contains(query, ignoreCase = true) -> 1
                    else -> 0
                }
            }

            // currentQuery is set before the post, so it already matches when observers receive
            // the results.
            currentQuery = query
            mutableSearchArtistsLiveData.postValue(queryResult)
        }
    }
}
