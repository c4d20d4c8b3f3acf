/*
 * Records a query as search history through the view model's add use case.
 */
package com.branobex.app.musicplayer.ui.search

internal class SaveSearchHistoryJob(
    private val viewModel: SearchSuggestionViewModel,
    private val query: String
) {
    suspend operator fun invoke() {
        viewModel.addSearchHistoryUseCase(query)
    }
}
