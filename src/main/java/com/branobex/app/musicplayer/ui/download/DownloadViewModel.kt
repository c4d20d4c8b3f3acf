/*
 * Exposes the download list state as LiveData, which GetDownloads and GetDownloadsCollector fill
 * from the use case's flow, filtered by downloadItemType.
 */
package com.branobex.app.musicplayer.ui.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.usecase.GetAllDownloadUseCase

class DownloadViewModel(val getAllDownloadUseCase: GetAllDownloadUseCase, downloadDao: DownloadDao) :
		ViewModel() {
	val _uiState = MutableLiveData<DownloadState>()
	val uiState: LiveData<DownloadState> = _uiState

	/**
	 * GetDownloadsCollector reads this on every emission.
	 */
	var downloadItemType: Int = 0

	fun getDownloads() {
		// Each call starts another collection, which lasts until viewModelScope is cancelled.
		viewModelScope.launch { GetDownloads(this@DownloadViewModel)() }
	}

}
