/*
 * Reusable Room statement that deletes every row in the history table; HistoryDao_Impl acquires
 * it, runs it inside a transaction and releases it.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllHistoryStatement extends SharedSQLiteStatement {
    public DeleteAllHistoryStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM history";
    }
}
