package com.branobex.app.musicplayer.model.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Streams are reached through playlist_details rows whose playlist_id matches the playlist's. No ordering is
 * applied here.
 */
data class PlaylistWithStreams(
    @Embedded val playlist: PlaylistEntity,
    @Relation(
            parentColumn = "playlist_id",
            entityColumn = "stream_id",
            associateBy = Junction(
                    value = PlaylistDetailEntity::class,
                    parentColumn = "playlist_id",
                    entityColumn = "stream_id"
            )
    ) val streams: ArrayList<StreamEntity>
)
