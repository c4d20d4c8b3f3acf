/*
 * Shared statement that deletes every streams row whose stream_id equals the one value bound at
 * placeholder 1.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StreamDeleteByIdStatement extends SharedSQLiteStatement {
  StreamDeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM streams WHERE stream_id = ?";
    // The caller binds the id, executes, and releases the statement for reuse.
    return _query;
  }
}
