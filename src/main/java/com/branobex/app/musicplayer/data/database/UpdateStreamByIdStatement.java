/*
 * Shared UPDATE that records max, progress, status and updated_at for the row whose stream_id
 * matches the fifth parameter.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateStreamByIdStatement extends SharedSQLiteStatement {
  public UpdateStreamByIdStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "UPDATE streams SET max = ?, progress = ?, status = ?, updated_at = ? WHERE stream_id = ?";
    return _query;
  }
}
