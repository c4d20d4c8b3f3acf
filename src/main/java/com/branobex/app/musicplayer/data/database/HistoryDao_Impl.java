package com.branobex.app.musicplayer.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HistoryDao_Impl implements HistoryDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // One statement is compiled here and reused for every delete-all call.
        this.__preparedStmtOfDeleteAll = new DeleteAllHistoryStatement(roomDatabase);
    }
}
