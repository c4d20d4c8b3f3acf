/*
 * Saves a search query to history. It trims the query, stamps it with the current time and inserts
 * it in a blocking Room transaction on the caller's thread.
 */
package com.branobex.app.musicplayer.data.usecase

import androidx.room.RoomDatabase

import com.branobex.app.musicplayer.data.database.SearchHistoryDao_Impl
import com.branobex.app.musicplayer.data.repository.SuggestionRepo
import com.branobex.app.musicplayer.data.repository.SuggestionRepoImpl
import com.branobex.app.musicplayer.model.db.SearchHistoryEntity

class AddSearchHistoryUseCase(
    val suggestionRepo: SuggestionRepo
) {
    operator fun invoke(query: String) {
        // Trimming means " rock " and "rock" are stored as the same query text.
        val trimmedQuery = query.trim()
        // createdAt is wall-clock milliseconds taken at the moment of the call.
        val entity = SearchHistoryEntity(trimmedQuery, System.currentTimeMillis())
        // Inserts the history entry inside a Room transaction
        val searchHistoryDao = (suggestionRepo as SuggestionRepoImpl).searchHistoryDao as SearchHistoryDao_Impl
        val database: RoomDatabase = searchHistoryDao.__db
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            searchHistoryDao.__insertionAdapterOfSearchHistoryEntity.insert(entity)
            // Skipped if the insert throws, so endTransaction rolls back and the exception reaches
            // the caller.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
