/*
 * Starts downloads for stream items and keeps each started DownloadJob in a shared synchronized
 * list. The download method skips any item whose id matches a listed job's downloadId. Otherwise
 * it marks the item's database row PROCESSING on the IO dispatcher, then builds and starts the
 * job, and finally records it in the list.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.content.Context
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.device.DeviceStorage
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManager
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

@Suppress("NAME_SHADOWING")
class TubeDownloadManagerImpl(
    private val appContext: Context,
    private val downloadDao: DownloadDao,
    private val tagDao: TagDao,
    private val deviceStorage: DeviceStorage,
    private val tubeDownloadNotificationManager: TubeDownloadNotificationManager
) : TubeDownloadManager {

    /*
     * Synchronize variable
     * */
    val downloadJobs: MutableCollection<DownloadJob> = Collections.synchronizedCollection(mutableListOf())
    var isDestroyCalled: Boolean = false


    override suspend fun download(streamItem: StreamItem) {
        if (jobExists(streamItem.id)) {
            return
        }

        // The DAO write runs on Dispatchers.IO so a main-thread caller is not blocked, and it
        // completes before the job is built.
        withContext(Dispatchers.IO) {
            downloadDao.updateById(
                id = streamItem.id,
                status = DownloadEntity.DownloadStatus.PROCESSING
            )
        }

        val downloadJob = DownloadJob(
            appContext = appContext,
            stream = streamItem,
            downloadDao = downloadDao,
            tagDao = tagDao,
            deviceStorage = deviceStorage,
            tubeDownloadNotificationManager = tubeDownloadNotificationManager
        )
        downloadJob.start()
        // The add locks the same collection object that jobExists locks while it iterates.
        synchronized(downloadJobs) {
            downloadJobs.add(downloadJob)
        }


    }


    fun jobExists(id: String): Boolean {
        // Iterating a synchronizedCollection needs this manual lock. The return inside forEach
        // exits jobExists itself with true.
        synchronized (downloadJobs) {
            downloadJobs.forEach {
                if (it.downloadId == id) {
                    return true
                }
            }
        }

        return false
    }
}
