/*
 * Saves lyrics through the tag DAO and exposes every stored lyrics entry as LiveData. Both jobs
 * run in viewModelScope on the IO dispatcher, so they are cancelled when the view model is
 * cleared.
 */
package com.branobex.app.musicplayer.ui.lyrics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.ext.mediaId
import com.branobex.app.musicplayer.model.db.TagEntity

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class LyricsViewModel
@Inject
constructor(private val tagDao: TagDao) : ViewModel() {
    // Returns at once, before the write finishes. The key comes from the mediaId extension on the
    // given string, not the raw string.
    fun saveLyrics(urlOrMediaId: String, lyrics: String) {
        viewModelScope.launch(Dispatchers.IO) {
            tagDao.updateLyrics(urlOrMediaId.mediaId, lyrics)
        }
    }

    // Collection starts as soon as the view model is created.
    val liveLyrics = MutableLiveData<List<TagEntity>>().apply {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission of the DAO flow replaces the whole list.
            tagDao.getAllLyrics().collect {
                // postValue is needed because collection runs off the main thread.
                postValue(it)
            }
        }
    }
}
