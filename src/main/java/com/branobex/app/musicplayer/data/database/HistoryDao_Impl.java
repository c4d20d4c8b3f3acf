/*
 * Deletes all history rows by running one shared DELETE statement inside a Room transaction, then
 * returns the statement for reuse.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryDao_Impl implements HistoryDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__preparedStmtOfDeleteAll = new DeleteAllHistoryStatement(roomDatabase);
    }

    @Override
    public void deleteAll() {
        // Room throws here if the call is made inside a suspending (coroutine) transaction, so
        // this method must be called from blocking code.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; an exception from
                // the delete rolls the transaction back.
                __db.endTransaction();
            }
        } finally {
            // Release sits in the outer finally so the shared statement goes back for reuse even
            // when the transaction fails.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
