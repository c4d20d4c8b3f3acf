/*
 * Keeps a full copy of the device's genres, mirrored from DeviceMediaViewModel, and filters it for
 * each query. With no lifecycle owner available, the mirror uses observeForever, started in init
 * and removed in onCleared. A search keeps names that contain the query, ignoring case. It moves
 * exact matches to the front, records the query and posts the list.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SearchOfflineGenresViewModel @Inject constructor(
    private val deviceMediaViewModel: DeviceMediaViewModel
) : ViewModel() {
    @JvmField val allGenres = arrayListOf<LocalGenresItem>()
    /**
     * Each emission replaces the whole copy, so a search uses the genre list most recently
     * delivered.
     */
    private val observeGenres: Observer<List<LocalGenresItem>> = Observer { genres ->
        allGenres.clear()
        allGenres.addAll(genres)
    }
    private val mutableSearchGenresLiveData = MutableLiveData<List<LocalGenresItem>>()
    val searchGenresLiveData = mutableSearchGenresLiveData
    var currentQuery: String = ""

    init {
        deviceMediaViewModel._liveGenres.observeForever(observeGenres)
    }

    override fun onCleared() {
        // Without this removal, the forever observer would stay registered after the view model is
        // cleared.
        deviceMediaViewModel._liveGenres.removeObserver(observeGenres)
    }

    fun search(query: String) {
        // A blank query posts nothing, so the last results and currentQuery stay as they were.
        if (query.isBlank()) return
        viewModelScope.launch {
            // Exact name matches come first, the rest keep their order
            val result = allGenres.filter {
                it.name.contains(query, true)
            }.sortedWith(Comparator { o1, o2 ->
                if (o1.name.equals(query, true) && !o2.name.equals(query, true)) {
                    return@Comparator -1
                } else if (o2.name.equals(query, true) && !o1.name.equals(query, true)) {
                    return@Comparator 1
                }
                return@Comparator 0
            })
            currentQuery = query
            mutableSearchGenresLiveData.postValue(result)
        }
    }
}
