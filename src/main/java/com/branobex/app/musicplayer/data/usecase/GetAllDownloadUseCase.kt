/*
 * Exposes all downloads as a Flow of StreamItem lists by mapping each emitted list of database
 * entities through StreamEntityMapper.
 */
package com.branobex.app.musicplayer.data.usecase

import com.branobex.app.musicplayer.data.repository.DownloadRepo
import com.branobex.app.musicplayer.data.repository.DownloadRepoImpl
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllDownloadUseCase(val downloadRepo: DownloadRepo) {

    suspend operator fun invoke(): Flow<List<StreamItem>> {
        // The mapping runs once per emission, so each DAO update yields a new StreamItem list, and
        // an empty emitted list stays empty.
        return (downloadRepo as DownloadRepoImpl).downloadDao.getDownloads().map { list ->
            list.map { StreamEntityMapper.toModel(it) }
        }
    }
}
