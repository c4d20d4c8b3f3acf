package com.branobex.app.musicplayer.ui.search

/**
 *
 * 검사 없이 추천 목록을 가져와 게시한다.
 * 이미 동일한 작업을 수행하였는 지를 확인하지 않는다.
 */
internal class NonCheckGetSuggestionJob(
    private val viewModel: SearchSuggestionViewModel,
    private val query: String
) {


    suspend operator fun invoke() {
        val suggestions = viewModel.getSearchSuggestionUseCase(query)
        // Each call posts; posts queued before delivery collapse to the newest list.
        viewModel._liveSuggestions.postValue(suggestions)
    }
}
