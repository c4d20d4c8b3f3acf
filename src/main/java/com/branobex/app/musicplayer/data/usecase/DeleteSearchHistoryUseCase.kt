/*
 * Removes a suggestion's search-history entry. It rebuilds the entity from the SuggestionItem and
 * passes it to the DAO's deletion adapter inside a blocking Room transaction.
 */
package com.branobex.app.musicplayer.data.usecase

import androidx.room.RoomDatabase

import com.branobex.app.musicplayer.data.database.SearchHistoryDao_Impl
import com.branobex.app.musicplayer.data.repository.SuggestionRepo
import com.branobex.app.musicplayer.data.repository.SuggestionRepoImpl
import com.branobex.app.musicplayer.model.db.SearchHistoryEntity
import com.branobex.app.musicplayer.model.list.SuggestionItem

class DeleteSearchHistoryUseCase(
    val suggestionRepo: SuggestionRepo
) {
    operator fun invoke(model: SuggestionItem) {
        // When createdAt is null, the current time fills it, so the built entity always has a
        // timestamp.
        val entity = SearchHistoryEntity(
            model.query,
            model.createdAt ?: System.currentTimeMillis()
        )
        // Deletes the history entry inside a Room transaction
        val searchHistoryDao = (suggestionRepo as SuggestionRepoImpl).searchHistoryDao as SearchHistoryDao_Impl
        val database: RoomDatabase = searchHistoryDao.__db
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // handle deletes the row with the entity's primary key; if no row matches, nothing
            // changes.
            searchHistoryDao.__deletionAdapterOfSearchHistoryEntity.handle(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
