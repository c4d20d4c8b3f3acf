/*
 * Holds a suggestion's query text and its optional creation timestamp.
 */
package com.branobex.app.musicplayer.model.list

data class SuggestionItem(
        val query: String, val createdAt: Long?,
)
