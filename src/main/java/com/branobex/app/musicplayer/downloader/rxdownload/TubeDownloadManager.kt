/*
 * Declares the single entry point that starts downloading a stream item.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.model.list.StreamItem

interface TubeDownloadManager {
    /** Marks the download PROCESSING and starts its job, unless one already runs for its id. */
    suspend fun download(streamItem: StreamItem)
}
