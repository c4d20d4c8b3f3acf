/*
 * Searches a cached copy of the device's albums by text. A forever observer, registered in init
 * and removed in onCleared, replaces allAlbums with each emission from the shared album live data.
 * search filters that cache, ranks the matches and posts them to the live data the fragment
 * observes.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import org.apache.commons.text.similarity.JaroWinklerSimilarity
import javax.inject.Inject

@HiltViewModel
class SearchOfflineAlbumsViewModel @Inject constructor(
    private val deviceMediaViewModel: DeviceMediaViewModel
) : ViewModel() {

    @JvmField val allAlbums = arrayListOf<LocalAlbumItem>()
    private val observeAlbums = Observer<List<LocalAlbumItem>> { albums ->
        allAlbums.clear()
        // A null emission leaves the cache empty.
        albums?.let { allAlbums.addAll(albums) }
    }
    private val mutableSearchAlbumsLiveData = MutableLiveData<List<LocalAlbumItem>>()
    val searchAlbumsLiveData: LiveData<List<LocalAlbumItem>> = mutableSearchAlbumsLiveData
    var currentQuery: String = ""

    init {
        // observeForever has no lifecycle, so onCleared must remove the observer or the shared
        // source keeps this view model reachable.
        deviceMediaViewModel._liveAlbums.observeForever(observeAlbums)
    }

    override fun onCleared() {
        deviceMediaViewModel._liveAlbums.removeObserver(observeAlbums)
    }

    fun search(query: String) {
        // A blank query changes neither the results nor currentQuery.
        if (query.isBlank()) return
        viewModelScope.launch {
            // Matching albums, most similar to the query first
            val albums = allAlbums
                .filter { it.album.contains(query, ignoreCase = true) }
                .sortedWith(compareByDescending { JaroWinklerSimilarity().apply(it.album, query) })

            // Set only after the results are ready, so it always matches the most recently posted
            // list.
            currentQuery = query
            mutableSearchAlbumsLiveData.postValue(albums)
        }
    }
}
