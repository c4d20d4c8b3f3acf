package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key lets a stream appear at most once per playlist. Deleting a playlist or stream
 * cascades to these link rows.
 */
@Entity(
    tableName = "playlist_details",
    indices = [Index(value = ["stream_id", "playlist_id"])],
    primaryKeys = ["playlist_id", "stream_id"],
    foreignKeys = [ForeignKey(
        entity = PlaylistEntity::class,
        parentColumns = ["playlist_id"],
        childColumns = ["playlist_id"],
        onDelete = ForeignKey.CASCADE
    ), ForeignKey(
        entity = StreamEntity::class,
        parentColumns = ["stream_id"],
        childColumns = ["stream_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class PlaylistDetailEntity(
    @ColumnInfo(name = "playlist_id") val playlistId: Int,
    @ColumnInfo(name = "stream_id") val streamId: String,
    @ColumnInfo(name = "created_at") val createdAt: Long
) {
    /**
     * Stamps createdAt with the current wall-clock millis at construction.
     */
    constructor(playlistId: Int, streamId: String) : this(playlistId, streamId, System.currentTimeMillis())
}
