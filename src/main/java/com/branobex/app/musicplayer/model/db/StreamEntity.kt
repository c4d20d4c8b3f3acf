package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.branobex.app.musicplayer.model.list.StreamItem
import java.time.OffsetDateTime

/**
 * A plain class, so equality is by identity. Room needs type converters for the enum,
 * OffsetDateTime and DownloadEntity columns. Deleting a row cascades away its playlist_detail
 * links.
 */
@Entity(tableName = "stream")
class StreamEntity(
    @PrimaryKey
    @ColumnInfo(name = "stream_id")
    val id: String,

    @ColumnInfo(name = "stream_url")
    val url: String,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "instance_type")
    val instanceType: StreamItem.InstanceType,

    @ColumnInfo(name = "stream_type")
    val streamType: StreamItem.StreamType,

    @ColumnInfo(name = "duration")
    val duration: Long,

    @ColumnInfo(name = "artist")
    val artist: String,

    @ColumnInfo(name = "artist_url")
    val artistUrl: String?,

    @ColumnInfo(name = "album")
    val album: String?,

    @ColumnInfo(name = "album_url")
    val albumUrl: String?,

    @ColumnInfo(name = "thumbnail_url")
    val thumbnailUrl: String?,

    @ColumnInfo(name = "view_count")
    val viewCount: Long?,

    @ColumnInfo(name = "text_upload_date")
    val textualUploadDate: String?,

    @ColumnInfo(name = "upload_date")
    val uploadDate: OffsetDateTime?,

    @ColumnInfo(name = "is_upload_date_approximation")
    val isUploadDateApproximation: Boolean?,

    @ColumnInfo(name = "download_detail")
    val downloadEntity: DownloadEntity?
)
