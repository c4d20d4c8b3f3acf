/*
 * Writes a new track order for one playlist through PlaylistDao on the IO dispatcher, inside
 * viewModelScope so the work is tied to the view model's life. The caller gets no result or error
 * back.
 */
package com.branobex.app.musicplayer.ui.sort

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.database.PlaylistDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SortViewModel @Inject constructor(val playlistDao: PlaylistDao) :ViewModel(){

    fun updatePlaylist(playlistId: Int, sortBy: String, sortType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            playlistDao.updateOrder(playlistId, sortBy, sortType)
        }
    }
}
