package com.branobex.app.musicplayer.data.database;

/**
 * Search history rows; the search history use cases reach them through SearchHistoryDao_Impl.
 */
public interface SearchHistoryDao {
}
