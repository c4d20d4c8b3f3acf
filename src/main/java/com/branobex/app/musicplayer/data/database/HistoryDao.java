package com.branobex.app.musicplayer.data.database;

/**
 * The browser's visited pages.
 */
public interface HistoryDao {
    void deleteAll();
}
