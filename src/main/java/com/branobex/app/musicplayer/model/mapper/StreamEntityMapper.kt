/*
 * Converts stream records between the list model StreamItem and the database StreamEntity, which
 * keeps download state in a nested DownloadEntity. toEntity copies the model's fields across and
 * always attaches a DownloadEntity, so an entity built here never has a null downloadEntity.
 * toModel flattens the nested part back and supplies defaults where it is absent, so the resulting
 * StreamItem always gets a non-null status, download type and timestamps. Neither call keeps
 * state, so they can be used in either order.
 */
package com.branobex.app.musicplayer.model.mapper

import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.db.StreamEntity
import com.branobex.app.musicplayer.model.list.StreamItem

/**
 * Being abstract, this class cannot be instantiated directly; callers use the companion functions
 * on the class itself.
 */
abstract class StreamEntityMapper {
    companion object {
        @JvmStatic
        fun toEntity(model: StreamItem): StreamEntity =
                StreamEntity(
                        id = model.id,
                        url = model.url,
                        title = model.title,
                        instanceType = model.instanceType,
                        streamType = model.streamType,
                        duration = model.duration,
                        artist = model.artist,
                        artistUrl = model.artistUrl,
                        album = model.album,
                        albumUrl = model.albumUrl,
                        thumbnailUrl = model.thumbnailUrl,
                        viewCount = model.viewCount,
                        textualUploadDate = model.textualUploadDate,
                        uploadDate = model.uploadDate,
                        isUploadDateApproximation = model.isUploadDateApproximation,
                        downloadEntity =
                                DownloadEntity(
                                        overrideTitle = model.overrideTitle,
                                        downloadType = model.downloadType,
                                        quality = model.quality,
                                        status = model.status,
                                        fileExtension = model.fileExtension,
                                        fileMimeType = model.fileMimeType,
                                        urlExpireTime = model.urlExpireTime,
                                        max = model.max,
                                        progress = model.progress,
                                        audioUrl = model.audioUrl,
                                        videoUrl = model.videoUrl,
                                        photoUrl = model.photoUrl,
                                        fileUri = model.fileUri,
                                        systemDownloadId = model.systemDownloadId,
                                        createdAt = model.createdAt,
                                        updatedAt = model.updatedAt,
                                ),
                )

        /**
         * Inverse of toEntity. An entity built by toEntity keeps its non-null download values
         * through this mapping, because each elvis fallback fires only when download or that field
         * is null.
         */
        @JvmStatic
        fun toModel(entity: StreamEntity): StreamItem {
            // download may be null, and each field below falls back on its own. A null download
            // gives status NEW, type AUDIO, zero max and progress, and empty quality, extension and
            // MIME type.
            val download = entity.downloadEntity
            // overrideTitle falls back to the stream title, and urlExpireTime, createdAt and
            // updatedAt fall back to the current time. Each of those times is read by its own
            // call, so the three can differ slightly. The URLs, fileUri and systemDownloadId stay
            // null when download is null. Because the time defaults are taken at mapping time,
            // mapping the same download-less entity twice yields different timestamps.
            return StreamItem(
                    id = entity.id,
                    url = entity.url,
                    title = entity.title,
                    instanceType = entity.instanceType,
                    streamType = entity.streamType,
                    duration = entity.duration,
                    artist = entity.artist,
                    artistUrl = entity.artistUrl,
                    album = entity.album,
                    albumUrl = entity.albumUrl,
                    thumbnailUrl = entity.thumbnailUrl,
                    viewCount = entity.viewCount,
                    textualUploadDate = entity.textualUploadDate,
                    uploadDate = entity.uploadDate,
                    isUploadDateApproximation = entity.isUploadDateApproximation,
                    overrideTitle = download?.overrideTitle ?: entity.title,
                    downloadType = download?.downloadType ?: DownloadEntity.DownloadType.AUDIO,
                    quality = download?.quality ?: "",
                    status = download?.status ?: DownloadEntity.DownloadStatus.NEW,
                    fileExtension = download?.fileExtension ?: "",
                    fileMimeType = download?.fileMimeType ?: "",
                    urlExpireTime = download?.urlExpireTime ?: System.currentTimeMillis(),
                    max = download?.max ?: 0,
                    progress = download?.progress ?: 0,
                    audioUrl = download?.audioUrl,
                    videoUrl = download?.videoUrl,
                    photoUrl = download?.photoUrl,
                    fileUri = download?.fileUri,
                    systemDownloadId = download?.systemDownloadId,
                    createdAt = download?.createdAt ?: System.currentTimeMillis(),
                    updatedAt = download?.updatedAt ?: System.currentTimeMillis(),
            )
        }
    }
}
