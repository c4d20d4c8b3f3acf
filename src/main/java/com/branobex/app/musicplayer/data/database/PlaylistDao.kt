/*
 * Declares the Room access to playlists and to playlist_details, where a stream's membership in a
 * playlist is one detail row found by playlist_id and stream_id. Reads come back either as Flows
 * that re-emit when their tables change or as one-shot lists. Every write is a single statement,
 * so a caller that needs several writes to succeed together must group them itself.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.db.PlaylistEntity
import com.branobex.app.musicplayer.model.db.PlaylistWithStreams
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {
    /**
     * REPLACE deletes a row that has the same key before inserting, so re-adding an existing
     * detail overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaylistDetailReplace(playlistDetailEntity: PlaylistDetailEntity)

    @Delete
    fun deletePlaylistDetail(playlistDetailEntity: PlaylistDetailEntity)

    @Query("UPDATE playlists SET name = :name WHERE playlist_id = :playlistId")
    fun updateName(playlistId: Int, name: String)

    /** The detail row of the stream in playlist 0, the favorites. */
    @Query("SELECT * FROM playlist_details WHERE playlist_id = 0 AND stream_id = :mediaId")
    fun getPlaylistDetail(mediaId: String): PlaylistDetailEntity?

    @Transaction
    @Query("SELECT * FROM playlists ORDER BY created_at DESC")
    fun getAllPlaylists(): Flow<List<PlaylistWithStreams>>

    @Transaction
    @Query("SELECT * FROM playlists WHERE playlist_id = :playlistId")
    fun getPlaylistById(playlistId: Int): Flow<PlaylistWithStreams?>

    /**
     * There is no playlist_id filter, so the stream leaves every playlist, favorites included.
     */
    @Query("DELETE FROM playlist_details WHERE stream_id = :mediaId")
    fun deleteDetailByMediaId(mediaId: String)

    @Query("UPDATE playlists SET order_by = :orderBy, order_type = :orderType WHERE playlist_id = :playlistId")
    fun updateOrder(playlistId: Int, orderBy: String, orderType: String)

    /**
     * Unlike updateOrder, this leaves order_type alone and replaces the stored custom order.
     * Passing null clears it.
     */
    @Query("UPDATE playlists SET order_by = :orderBy, custom_order_stream_ids = :customOrderStreamIds WHERE playlist_id = :playlistId")
    fun updateOrderType(playlistId: Int, orderBy: String, customOrderStreamIds: String?)

    @Query("DELETE FROM playlists WHERE playlist_id = :playlistId")
    fun deletePlaylist(playlistId: Int)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertPlaylist(playlist: PlaylistEntity)

    /**
     * IGNORE skips only the details whose key is already taken and still inserts the rest of the
     * list.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addToPlaylist(playlistDetails: List<PlaylistDetailEntity>)

    /** Stream ids of the playlist by the time they were added, newest first unless isReversed is false. */
    @Query("SELECT stream_id FROM playlist_details WHERE playlist_id = :playlistId ORDER BY CASE WHEN :isReversed THEN created_at END DESC, created_at ASC")
    fun getStreamIdsByPlaylistIds(playlistId: Int, isReversed: Boolean = true): List<String>
}
