/*
 * Suspends while the use case's flow emits and passes each list to a collector bound to the same
 * view model.
 */
package com.branobex.app.musicplayer.ui.download

class GetDownloads(private val viewModel: DownloadViewModel) {
	suspend operator fun invoke() {
		viewModel.getAllDownloadUseCase().collect(GetDownloadsCollector(viewModel))
	}
}
