/*
 * Builds the search suggestion list by merging saved search history with live suggestions from the
 * NewPipe extractor. It reads every row of search_histories newest first through the Room database
 * held by the history DAO, and keeps only entries whose query starts with the typed text, ignoring
 * case. For non-empty text it then asks NewPipe for suggestions. History items come first and
 * carry their creation time; remote items follow with a null time.
 */
package com.branobex.app.musicplayer.data.usecase

import android.database.Cursor

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.branobex.app.musicplayer.data.database.SearchHistoryDao_Impl
import com.branobex.app.musicplayer.data.repository.SuggestionRepo
import com.branobex.app.musicplayer.data.repository.SuggestionRepoImpl
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.db.SearchHistoryEntity
import com.branobex.app.musicplayer.model.list.SuggestionItem

import org.schabi.newpipe.extractor.NewPipe

class GetSearchSuggestionUseCase(val suggestionRepo: SuggestionRepo)
{

    operator fun invoke(query:String) : ArrayList<SuggestionItem> {
        val historyList : MutableList<SearchHistoryEntity> = ArrayList()
        var searchSuggestions: List<String> = emptyList()
        val repo = suggestionRepo as SuggestionRepoImpl
        //get search history
        val searchHistoryDao = repo.searchHistoryDao as SearchHistoryDao_Impl
        val roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM search_histories ORDER BY created_at DESC", 0)
        val database: RoomDatabase = searchHistoryDao.__db
        // Room's query helper blocks, so this guard makes the call fail if it runs inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, roomQuery, false, null)
        try {
            val queryIndex = getColumnIndexOrThrow(cursor, "query")
            val createdAtIndex = getColumnIndexOrThrow(cursor, "created_at")
            while (cursor.moveToNext()) {
                historyList.add(SearchHistoryEntity(cursor.getString(queryIndex), cursor.getLong(createdAtIndex)))
            }
        } finally {
            // Doing this in finally returns the cursor and the pooled query even when a column
            // lookup throws.
            cursor.close()
            roomQuery.release()
        }
        // An empty query keeps every history row, because any string starts with the empty string.
        val filteredHistoryList = historyList.filter { it.query.startsWith(query, ignoreCase = true) }
        if (query.isNotEmpty()) {
            // Get new suggestions list
            try {
                // Any extractor exception is logged, and searchSuggestions stays empty, so the
                // result falls back to history alone.
                searchSuggestions = NewPipe.getService(0).suggestionExtractor.suggestionList(query)
            } catch (e: Exception) {
                AppCrashlytics.logException(e)
            }
        }
        val suggestionItemList: MutableList<SuggestionItem> =
            ArrayList(filteredHistoryList.map { SuggestionItem(it.query, it.createdAt) })
        val filteredSearchSuggestions: MutableList<SuggestionItem> =
            ArrayList(searchSuggestions.map { SuggestionItem(it, null) })
        val items: MutableList<SuggestionItem> = ArrayList()
        items.addAll(suggestionItemList)
        items.addAll(filteredSearchSuggestions)
        return ArrayList(items)
    }
}
