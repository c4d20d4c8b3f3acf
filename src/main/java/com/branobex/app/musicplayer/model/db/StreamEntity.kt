package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.branobex.app.musicplayer.model.list.StreamItem
import java.time.OffsetDateTime

/**
 * A plain class, so equality is by identity. The download fields are embedded as flat columns of
 * the same row. Deleting a row cascades away its playlist_details links.
 */
@Entity(tableName = "streams")
class StreamEntity(
    @PrimaryKey
    @ColumnInfo(name = "stream_id")
    @JvmField val id: String,

    @ColumnInfo(name = "url")
    @JvmField val url: String,

    @ColumnInfo(name = "title")
    @JvmField val title: String,

    @ColumnInfo(name = "instance_type")
    @JvmField val instanceType: StreamItem.InstanceType,

    @ColumnInfo(name = "stream_type")
    @JvmField val streamType: StreamItem.StreamType,

    @ColumnInfo(name = "duration")
    @JvmField val duration: Long,

    @ColumnInfo(name = "artist")
    @JvmField val artist: String,

    @ColumnInfo(name = "artist_url")
    @JvmField val artistUrl: String?,

    @ColumnInfo(name = "album")
    @JvmField val album: String?,

    @ColumnInfo(name = "album_url")
    @JvmField val albumUrl: String?,

    @ColumnInfo(name = "thumbnail_url")
    @JvmField val thumbnailUrl: String?,

    @ColumnInfo(name = "view_count")
    @JvmField val viewCount: Long?,

    @ColumnInfo(name = "textual_upload_date")
    @JvmField val textualUploadDate: String?,

    @ColumnInfo(name = "upload_date")
    @JvmField val uploadDate: OffsetDateTime?,

    @ColumnInfo(name = "is_upload_date_approximation")
    @JvmField val isUploadDateApproximation: Boolean?,

    @Embedded
    @JvmField val downloadEntity: DownloadEntity?
)
