/*
 * Holds a Room database and three search-history adapters built on it: a replacing insert, an
 * ignoring insert and a delete by query. Each adapter takes the same database, so its statements
 * run against the one connection pool.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.branobex.app.musicplayer.model.db.SearchHistoryEntity;

public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;
    /**
     * The _1 field holds the ignore variant and the unsuffixed field holds the replace variant;
     * swapping them changes whether an existing row is overwritten.
     */
    public final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity_1;
    public final EntityDeletionOrUpdateAdapter<SearchHistoryEntity> __deletionAdapterOfSearchHistoryEntity;

    public SearchHistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSearchHistoryEntity = new InsertReplaceSearchHistoryAdapter(roomDatabase);
        this.__insertionAdapterOfSearchHistoryEntity_1 = new InsertIgnoreSearchHistoryAdapter(roomDatabase);
        this.__deletionAdapterOfSearchHistoryEntity = new DeleteSearchHistoryAdapter(roomDatabase);
    }
}
