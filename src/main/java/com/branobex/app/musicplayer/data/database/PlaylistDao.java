package com.branobex.app.musicplayer.data.database;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface PlaylistDao {
}
