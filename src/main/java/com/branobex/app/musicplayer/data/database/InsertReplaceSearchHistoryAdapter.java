/*
 * Room insertion adapter for search history that overwrites instead. Under INSERT OR REPLACE, a
 * row clashing on a unique or primary key is deleted and the new one inserted, so the stored
 * created_at becomes the entity's value.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.SearchHistoryEntity;

class InsertReplaceSearchHistoryAdapter extends EntityInsertionAdapter<SearchHistoryEntity> {
    public InsertReplaceSearchHistoryAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `search_histories` (`query`,`created_at`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SearchHistoryEntity searchHistoryEntity) {
        supportSQLiteStatement.bindString(1, searchHistoryEntity.query);
        // Bind indexes follow the column list: query goes to 1 and created_at, as a long, goes to
        // 2.
        supportSQLiteStatement.bindLong(2, searchHistoryEntity.createdAt);
    }
}
