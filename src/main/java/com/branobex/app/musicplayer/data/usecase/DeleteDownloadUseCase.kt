package com.branobex.app.musicplayer.data.usecase

import com.branobex.app.musicplayer.data.repository.DownloadRepo

class DeleteDownloadUseCase(
    val downloadRepo: DownloadRepo
) {
}
