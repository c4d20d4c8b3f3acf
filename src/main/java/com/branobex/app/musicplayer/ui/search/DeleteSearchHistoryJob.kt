/*
 * Deletes one history suggestion by passing it to the view model's delete use case when invoked.
 */
package com.branobex.app.musicplayer.ui.search

import com.branobex.app.musicplayer.model.list.SuggestionItem

internal class DeleteSearchHistoryJob(
    private val viewModel: SearchSuggestionViewModel,
    private val history: SuggestionItem
) {
    suspend operator fun invoke() {
        viewModel.deleteSearchHistoryUseCase(history)
    }
}
