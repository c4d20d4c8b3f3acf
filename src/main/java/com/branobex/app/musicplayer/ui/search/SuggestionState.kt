/*
 * Carries a fixed suggestion list as one detail state; the list is set once, at construction.
 */
package com.branobex.app.musicplayer.ui.search

import com.branobex.app.musicplayer.model.list.SuggestionItem

/**
 *
 * 추천이 있는 상태를 나타낸다.
 */

class SuggestionState(
    suggestions: List<SuggestionItem>
) : SearchDetailState() {

    val suggestions: List<SuggestionItem>


    init {
        this.suggestions = suggestions
    }
}
