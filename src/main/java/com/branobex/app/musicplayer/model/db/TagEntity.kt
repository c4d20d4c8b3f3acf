/*
 * Maps one row of the Room table "tags" of per-track metadata; every column is nullable, and only
 * url and mediaId have no defaults, so callers must pass them.
 */
package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tags")
data class TagEntity(
    @ColumnInfo(name = "url") val url: String?,
    @ColumnInfo(name = "media_id") val mediaId: String?,
    @ColumnInfo(name = "thumbnail_url") val thumbnailUrl: String? = null,
    @ColumnInfo(name = "thumbnail_path") val thumbnailPath: String? = null,
    @ColumnInfo(name = "lyrics") val lyrics: String? = null,
    @ColumnInfo(name = "title") val title: String? = null,
    @ColumnInfo(name = "artist") val artist: String? = null,
    @ColumnInfo(name = "album_title") val albumTitle: String? = null,
    @ColumnInfo(name = "album_artist") val albumArtist: String? = null,
    @ColumnInfo(name = "genre") val genre: String? = null,
    @ColumnInfo(name = "year") val year: Int? = null,
    @ColumnInfo(name = "track_no") val trackNo: Int? = null,
    @ColumnInfo(name = "disc_no") val discNo: Int? = null,
) {
    /**
     * Kept out of the constructor, so equals, hashCode, copy and toString ignore it; Room treats 0
     * as unset and generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0
}
