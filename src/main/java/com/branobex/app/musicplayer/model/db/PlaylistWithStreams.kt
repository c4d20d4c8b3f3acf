package com.branobex.app.musicplayer.model.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Streams are reached through playlist_detail rows whose playlist_id matches uid. No ordering is
 * applied here.
 */
data class PlaylistWithStreams(
    @Embedded val playlist: PlaylistEntity,
    @Relation(
            parentColumn = "uid",
            entityColumn = "stream_id",
            associateBy = Junction(
                    value = PlaylistDetailEntity::class,
                    parentColumn = "playlist_id",
                    entityColumn = "stream_id"
            )
    ) val streams: ArrayList<StreamEntity>
)
