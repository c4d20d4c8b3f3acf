package com.branobex.app.musicplayer.data.database;

import com.branobex.app.musicplayer.model.db.StreamEntity;

import java.util.List;

/**
 * Stream rows: inserts that keep an existing row, and delete by id.
 */
public interface StreamDao {
    long addIgnore(StreamEntity stream);

    void addIgnores(List<StreamEntity> streams);

    void deleteById(String streamId);
}
