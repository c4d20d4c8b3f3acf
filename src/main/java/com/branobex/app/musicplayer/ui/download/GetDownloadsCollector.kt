/*
 * Turns each emitted download list into a DownloadState posted to the view model's _uiState. When
 * the list, or what is left after filtering by downloadItemType, is empty, it posts EmptyState;
 * otherwise it posts ContentState with the kept items.
 */
package com.branobex.app.musicplayer.ui.download

import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem

import kotlinx.coroutines.flow.FlowCollector

/**Collect downloads*/
class GetDownloadsCollector(private val viewModel: DownloadViewModel) : FlowCollector<List<StreamItem>> {
	/**
	 * downloadItemType is read per emission, so changing it takes effect on the next list;
	 * postValue allows this to run off the main thread.
	 */
	override suspend fun emit(list: List<StreamItem>) {
		if (list.isEmpty()) {
			viewModel._uiState.postValue(EmptyState)
		} else {
			var filteredList = list

			// 0 keeps every item, 1 keeps video items, 2 keeps audio items
			when (viewModel.downloadItemType) {
				0 -> {}
				// For example, with type 1 a list holding one VIDEO item and one AUDIO item keeps
				// only the VIDEO one and gives a one-item ContentState.
				1 -> filteredList = list.filter {
					it.downloadType == DownloadEntity.DownloadType.VIDEO ||
							it.downloadType == DownloadEntity.DownloadType.COMBINE ||
							it.downloadType == DownloadEntity.DownloadType.YTDL_VIDEO ||
							it.downloadType == DownloadEntity.DownloadType.YTDL_COMBINE
				}
				2 -> filteredList = list.filter {
					it.downloadType == DownloadEntity.DownloadType.AUDIO ||
							it.downloadType == DownloadEntity.DownloadType.YTDL_AUDIO
				}
				else -> throw IllegalArgumentException()
			}

			// For example, type 2 applied to a list of only COMBINE items leaves nothing, so
			// EmptyState is posted instead of an empty ContentState.
			if (filteredList.isEmpty()) {
				viewModel._uiState.postValue(EmptyState)
			} else {
				viewModel._uiState.postValue(ContentState(filteredList))
			}
		}
	}
}
