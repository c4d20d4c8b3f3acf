/*
 * Stores one playlist with a unique name, string-typed sort settings, an optional custom order of
 * stream ids packed into one string, and a creation time.
 */
package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "playlists", indices = [Index(value = ["name"], unique = true)])
data class PlaylistEntity(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "order_by") val orderBy: String,
    @ColumnInfo(name = "order_type") val orderType: String,
    @ColumnInfo(name = "custom_order_stream_ids") val customOrderStreamIds: String?,
    @ColumnInfo(name = "created_at") val createdAt: Long
) {
    /**
     * A var outside the constructor, so it is left out of data-class equals, hashCode and copy,
     * and Room generates it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "playlist_id")
    var id = 0
}
