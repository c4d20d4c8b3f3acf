/*
 * Shared UPDATE that sets file_uri, status and updated_at on the row whose stream_id matches, with
 * the four parameters bound in that order.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateFileUriStatement extends SharedSQLiteStatement {
  public UpdateFileUriStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "UPDATE streams SET file_uri = ?, status = ?, updated_at = ? WHERE stream_id = ?";
    return _query;
  }
}
