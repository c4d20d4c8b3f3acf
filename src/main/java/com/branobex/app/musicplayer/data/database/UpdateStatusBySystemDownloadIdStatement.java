/*
 * Shared UPDATE that sets status and updated_at on each row with the given system_download_id,
 * with parameters bound as status, time, then id.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateStatusBySystemDownloadIdStatement extends SharedSQLiteStatement {
  public UpdateStatusBySystemDownloadIdStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "UPDATE streams SET status = ?, updated_at = ? WHERE system_download_id = ?";
    return _query;
  }
}
