/*
 * Room data-access interface over the streams table that tracks downloads. It looks rows up by
 * their content attributes, by stream_id or by system_download_id, and offers Flow lists filtered
 * by status or download type. It also updates status, progress and file URI. The Flow queries
 * re-emit whenever Room sees the streams table change, so the update methods here drive those
 * lists. The status and type filters are defaulted parameters, so callers normally leave them out.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.db.StreamEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {

    /**
     * Finds a row with exactly the same source, type, quality, status and file format. Every
     * column is compared with =, so a null thumbnailUrl matches no row and the result is null.
     */
    @Query(
        value = """
            SELECT * FROM streams
            WHERE 
                url = :url AND instance_type = :instanceType AND stream_type = :streamType AND thumbnail_url = :thumbnailUrl AND
                download_type = :downloadType AND quality = :quality AND `status` = :status
                AND file_extension = :extension AND file_mime_type = :mimeType
        """
    )
    fun getDownloadByRxDownload(
        url: String,
        instanceType: StreamItem.InstanceType,
        streamType: StreamItem.StreamType,
        thumbnailUrl: String?,
        downloadType: DownloadEntity.DownloadType,
        quality: String,
        status: DownloadEntity.DownloadStatus,
        extension: String,
        mimeType: String
    ): StreamEntity?

    @Query("SELECT * FROM streams WHERE stream_id = :streamId AND status = :status")
    fun getProcessingByStreamId(
        streamId: String,
        status: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.PROCESSING
    ): StreamEntity?

    @Query("SELECT * FROM streams WHERE system_download_id IS NULL AND (status = :status1 OR status = :status2) ORDER BY created_at DESC")
    fun flowPendingAndRunningDownloadByRxDownload(
        status1: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.NEW,
        status2: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.PROCESSING
    ): Flow<List<StreamEntity>>

    /**
     * Covers NEW, SUCCESS and FAILED rows, where the list above covers NEW and PROCESSING rows.
     * Both lists skip rows that have a system_download_id and put the newest created_at first.
     */
    @Query("SELECT * FROM streams WHERE system_download_id IS NULL AND (status = :status1 OR status = :status2 OR status = :status3) ORDER BY created_at DESC")
    fun flowPendingOrSuccessOrFailedDownloadByRxDownload(
        status1: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.NEW,
        status2: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.SUCCESS,
        status3: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.FAILED
    ): Flow<List<StreamEntity>>

    /**
     * Setting the file URI also moves the row to SUCCESS unless another status is passed, and
     * stamps updated_at with the current time.
     */
    @Query("UPDATE streams SET file_uri = :uri, status = :status, updated_at = :updatedAt WHERE stream_id = :id")
    fun updateUri(
        id: String,
        uri: String,
        updatedAt: Long = System.currentTimeMillis(),
        status: DownloadEntity.DownloadStatus = DownloadEntity.DownloadStatus.SUCCESS
    )

    /**
     * Targets rows by system_download_id rather than stream_id. The status-filtered flows above
     * leave these rows out.
     */
    @Query("UPDATE streams SET status = :status, updated_at = :updatedAt WHERE system_download_id = :systemDownloadId")
    fun updateStatusBySystemDownloadId(
        systemDownloadId: Long,
        status: DownloadEntity.DownloadStatus,
        updatedAt: Long = System.currentTimeMillis()
    )

    /**
     * Progress and max reset to 0 when omitted, so a progress report must pass both. Status has no
     * default and must always be given.
     */
    @Query("UPDATE streams SET progress = :progress, max = :max, status = :status, updated_at = :updatedAt WHERE stream_id = :id")
    fun updateById(
        id: String,
        progress: Long = 0L,
        max: Long = 0L,
        updatedAt: Long = System.currentTimeMillis(),
        status: DownloadEntity.DownloadStatus
    )

    @Query("SELECT * FROM streams WHERE system_download_id = :systemDownloadId")
    fun getDownloadBySystemDownloadId(systemDownloadId: Long): StreamEntity?

    @Query("UPDATE streams SET file_uri = :uri, updated_at = :updatedAt WHERE system_download_id = :systemDownloadId")
    fun updateFileUriBySystemDownloadId(uri: String, updatedAt: Long, systemDownloadId: Long)

    /**
     * Removes every row whose file_uri equals uri. Rows with a null file_uri never match.
     */
    @Query("DELETE FROM streams WHERE file_uri = :uri")
    fun deleteByUri(uri: String)

    /**
     * Room deletes the row whose primary key equals that of stream. No other fields are compared.
     */
    @Delete
    fun delete(stream: StreamEntity)

    /**
     * Lists rows of the six audio, video and combined download types, newest first. The defaults
     * fix which types count, and rows of any other type are left out.
     */
    @Query(
        value = """
            SELECT * FROM streams
            WHERE download_type = :audioType OR download_type = :ytdlAudioType OR download_type = :videoType OR
                  download_type = :combineType OR download_type = :ytdlVideoType OR download_type = :ytdlCombineType
            ORDER BY created_at DESC
        """
    )
    fun getDownloads(
        audioType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.AUDIO,
        ytdlAudioType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.YTDL_AUDIO,
        videoType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.VIDEO,
        combineType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.COMBINE,
        ytdlVideoType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.YTDL_VIDEO,
        ytdlCombineType: DownloadEntity.DownloadType = DownloadEntity.DownloadType.YTDL_COMBINE
    ): Flow<List<StreamEntity>>
}
