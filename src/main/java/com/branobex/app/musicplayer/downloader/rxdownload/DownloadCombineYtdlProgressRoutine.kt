package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun DownloadJob.downloadCombineYtdlProgressRoutine(progress: Float) {
    // progress is a percentage; toLong truncates, so 42.9 reports 42 of 100.
    updateProgress(progress.toLong(), 100)
}
