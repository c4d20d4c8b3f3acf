package com.branobex.app.musicplayer.data.usecase

import com.branobex.app.musicplayer.data.repository.DownloadRepo
import com.branobex.app.musicplayer.data.repository.DownloadRepoImpl
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper

class DeleteDownloadUseCase(
    val downloadRepo: DownloadRepo
) {
    /** Deletes the stream's row; its playlist entries go with it. Blocks the calling thread. */
    operator fun invoke(stream: StreamItem) {
        (downloadRepo as DownloadRepoImpl).downloadDao.delete(StreamEntityMapper.toEntity(stream))
    }
}
