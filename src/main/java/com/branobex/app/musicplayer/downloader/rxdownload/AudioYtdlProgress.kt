package com.branobex.app.musicplayer.downloader.rxdownload

internal suspend fun audioYtdlProgress(job: DownloadJob, process: Float) {
    // process is on a 0 to 100 scale, and toLong truncates it, so 45.9 reports as 45.
    job.updateProgress(downloadedSize = process.toLong() , totalSize = 100)
}
