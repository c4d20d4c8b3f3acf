/*
 * Holds the shared DELETE statement that removes every stream row whose file_uri equals the one
 * bound parameter; rows with a NULL file_uri never match.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByFileUriStatement extends SharedSQLiteStatement {
  public DeleteByFileUriStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM streams WHERE file_uri = ?";
    return _query;
  }
}
