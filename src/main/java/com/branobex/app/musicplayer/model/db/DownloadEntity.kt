/*
 * Records one stream's download state: the download kind and its status, the quality and file
 * type, the progress counters max and progress, the source URLs, the resulting file URI, an
 * optional system download id and the creation and update times. The two nested enums are the
 * value types of the download_type and status columns. Because StreamEntity embeds this class,
 * every column name here shares one row with the stream's own columns.
 */
package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * Not a Room table itself. StreamEntity embeds it as flat columns of the streams row, and this
 * class implements Serializable.
 */
data class DownloadEntity(
    @ColumnInfo(name = "override_title") val overrideTitle: String,
    @ColumnInfo(name = "download_type") val downloadType: DownloadType,
    @ColumnInfo(name = "quality") val quality: String,
    @ColumnInfo(name = "status") val status: DownloadStatus,
    @ColumnInfo(name = "file_extension") val fileExtension: String,
    @ColumnInfo(name = "file_mime_type") val fileMimeType: String,
    @ColumnInfo(name = "url_expire_time") val urlExpireTime: Long,

    @ColumnInfo(name = "max") val max: Long,
    @ColumnInfo(name = "progress") val progress: Long,

    @ColumnInfo(name = "audio_url") val audioUrl: String?,
    @ColumnInfo(name = "video_url") val videoUrl: String?,
    @ColumnInfo(name = "photo_url") val photoUrl: String?,
    @ColumnInfo(name = "file_uri") val fileUri: String?,

    @ColumnInfo(name = "system_download_id") val systemDownloadId: Long?,

    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
) : Serializable {

    /**
     * Status values held in the status column, NONE among them.
     */
    enum class DownloadStatus {
        NONE, NEW, PROCESSING, PAUSED, SUCCESS, FAILED
    }

    /**
     * YTDL_AUDIO, YTDL_VIDEO and YTDL_COMBINE sit alongside AUDIO, VIDEO and COMBINE as separate
     * values.
     */
    enum class DownloadType {
        NONE, AUDIO, VIDEO, COMBINE, PHOTO, YTDL_AUDIO, YTDL_VIDEO, YTDL_COMBINE
    }
}
