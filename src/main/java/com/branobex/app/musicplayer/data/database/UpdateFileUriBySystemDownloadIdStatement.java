/*
 * Shared UPDATE that writes file_uri and updated_at on every row carrying the given
 * system_download_id, with parameters bound as uri, time, then id.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateFileUriBySystemDownloadIdStatement extends SharedSQLiteStatement {
  public UpdateFileUriBySystemDownloadIdStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "UPDATE streams SET file_uri = ?, updated_at = ? WHERE system_download_id = ?";
    return _query;
  }
}
