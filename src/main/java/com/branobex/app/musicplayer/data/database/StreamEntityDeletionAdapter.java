/*
 * Deletes one stream row keyed by stream_id; bind copies only the entity's id into the single
 * placeholder, so no other field affects which row is removed.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.StreamEntity;

class StreamEntityDeletionAdapter extends EntityDeletionOrUpdateAdapter<StreamEntity> {
  public StreamEntityDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final StreamEntity value) {
    stmt.bindString(1, value.id);
  }

  @NonNull
  @Override
  public String createQuery() {
    return "DELETE FROM `streams` WHERE `stream_id` = ?";
  }
}
