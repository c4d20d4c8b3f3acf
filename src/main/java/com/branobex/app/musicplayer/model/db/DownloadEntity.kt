package com.branobex.app.musicplayer.model.db

import java.io.Serializable

/**
 * Not a Room table itself. StreamEntity stores a whole instance in its download_detail column, and
 * this class implements Serializable.
 */
data class DownloadEntity(
    val overrideTitle: String,
    val downloadType: DownloadType,
    val quality: String,
    val status: DownloadStatus,
    val fileExtension: String,
    val fileMimeType: String,
    val urlExpireTime: Long,

    val max: Long,
    val progress: Long,

    val audioUrl: String?,
    val videoUrl: String?,
    val photoUrl: String?,
    val fileUri: String?,

    val systemDownloadId: Long?,

    val createdAt: Long,
    val updatedAt: Long,
) : Serializable {

    enum class DownloadStatus {
        NONE, NEW, PROCESSING, PAUSED, SUCCESS, FAILED
    }

    enum class DownloadType {
        NONE, AUDIO, VIDEO, COMBINE, PHOTO, YTDL_AUDIO, YTDL_VIDEO, YTDL_COMBINE
    }
}
