/*
 * Builds a DELETE for one streams row, keyed by the id of the entity passed in.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.StreamEntity;

class StreamDeleteAdapter extends EntityDeletionOrUpdateAdapter<StreamEntity> {
  StreamDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `streams` WHERE `stream_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, StreamEntity entity) {
    // The entity's id fills the WHERE placeholder, so only the id decides which row goes.
    statement.bindString(1, entity.id);
  }
}
