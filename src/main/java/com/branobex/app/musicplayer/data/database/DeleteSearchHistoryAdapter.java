/*
 * Room deletion adapter that removes search_histories rows whose query equals the entity's query.
 * Only the query text is bound, so two entities with the same query but different created_at
 * delete the same rows.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.SearchHistoryEntity;

class DeleteSearchHistoryAdapter extends EntityDeletionOrUpdateAdapter<SearchHistoryEntity> {
    public DeleteSearchHistoryAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `search_histories` WHERE `query` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SearchHistoryEntity searchHistoryEntity) {
        // Placeholders count from 1, so index 1 fills the single ? in the WHERE clause.
        supportSQLiteStatement.bindString(1, searchHistoryEntity.query);
    }
}
