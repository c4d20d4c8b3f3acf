/*
 * Lists the states that the search detail screens share.
 */
package com.branobex.app.musicplayer.ui.search

sealed interface SearchDetailShareState {
    data object Initial : SearchDetailShareState
    /**
     * Search is open, so a SuggestionSearch also passes an is Search check.
     */
    open class Search(open val query: String) : SearchDetailShareState
    data class SuggestionSearch(override val query: String) : Search(query = query)
    data class Suggestion(val query: String, val forceShow: Boolean) : SearchDetailShareState
}
