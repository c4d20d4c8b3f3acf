package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun audioYtdlProgress(job: DownloadJob, progress: Float) {
    // progress is on a 0 to 100 scale, and toLong truncates it, so 45.9 reports as 45.
    job.updateProgress(downloadedSize = progress.toLong() , totalSize = 100)
}
