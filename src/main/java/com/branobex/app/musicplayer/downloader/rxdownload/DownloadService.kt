/*
 * A bound foreground service that runs downloads for clients in the same process. While it lives,
 * it watches download rows from the DAO: it starts a download for each NEW row and drops the
 * in-memory job of each SUCCESS or FAILED row. Clients bind, take the service from LocalBinder and
 * call stopDownload. The manager's downloadJobs list is shared state, and every change to it here
 * happens inside a synchronized block on that list. Unbinding leaves the foreground state, sets
 * isDestroyCalled and stops the service; onDestroy then stops and clears all jobs and cancels the
 * scope.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.ServiceCompat
import com.blankj.utilcode.util.LogUtils
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManagerImpl
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {

    /** Scope of this service life cycle. */
    private val serviceScope = CoroutineScope(SupervisorJob())

    /** Communication channel between client. */
    private var binder: LocalBinder? = null

    /**
     * Several methods cast this to TubeDownloadManagerImpl, so any other bound implementation
     * makes them throw ClassCastException.
     */
    @Inject
    lateinit var tubeDownloadManager: TubeDownloadManager

    @Inject
    lateinit var tubeDownloadNotificationManagerImpl: TubeDownloadNotificationManagerImpl

    @Inject
    lateinit var downloadDao: DownloadDao

    /** Indicator if [onUnbind] has been called already. */
    private var isDestroyCalled = false

    /**
     * Each bind makes the service foreground under notification id 1235 with the data-sync type.
     * Any exception from this, or from building the notification, is logged and answered with a
     * null binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        try {
            ServiceCompat.startForeground(
                /* service = */ this,
                /* id = */
                1235,
                /* notification = */
                tubeDownloadNotificationManagerImpl.makeForegroundDownloadServiceNotification(),
                /* foregroundServiceType = */
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
            // The binder is created at most once. Once onUnbind has set the flag, a later bind to
            // the same instance gets null.
            if (binder == null && !isDestroyCalled) binder = LocalBinder()
            // Return binder only if [onUnbind] has never been called, otherwise return null.
            return if (isDestroyCalled) null else binder
        } catch (e: Exception) {
            LogUtils.eTag("DownloadService", e)
            return null
        }
    }

    /**
     * The service instance is handed out directly, which works only for clients in the same
     * process.
     */
    inner class LocalBinder : Binder() {
        val service: DownloadService get() = this@DownloadService
    }

    override fun onCreate() {
        // The Hilt base class injects the @Inject fields in super.onCreate(), so it must run
        // before downloadDao is used.
        super.onCreate()
        // Without a dispatcher, this scope runs on Dispatchers.Default. The collection lasts until
        // serviceScope is cancelled in onDestroy, and each emission re-checks the whole list.
        serviceScope.launch {
            downloadDao.flowPendingOrSuccessOrFailedDownloadByRxDownload()
                .collect { downloadEntityList ->
                    downloadEntityList
                        .filter { streamEntity ->
                            streamEntity.downloadEntity?.status == DownloadEntity.DownloadStatus.NEW
                        }
                        .forEach { streamEntity ->
                            tubeDownloadManager.download(
                                streamItem = StreamEntityMapper.toModel(streamEntity)
                            )
                        }
                    // Finished rows no longer need a job entry. Removing through the iterator
                    // while holding the list's lock avoids ConcurrentModificationException against
                    // other threads that use the same lock. This step is skipped once destroy has
                    // started, because onDestroy clears the list itself.
                    downloadEntityList
                        .filter { streamEntity ->
                            streamEntity.downloadEntity?.status == DownloadEntity.DownloadStatus.SUCCESS ||
                                    streamEntity.downloadEntity?.status == DownloadEntity.DownloadStatus.FAILED
                        }.forEach { streamEntity ->
                            (tubeDownloadManager as TubeDownloadManagerImpl).let { tubeDownloadManagerImpl ->
                                if (tubeDownloadManagerImpl.jobExists(streamEntity.id) &&
                                    !tubeDownloadManagerImpl.isDestroyCalled
                                ) {
                                    synchronized(tubeDownloadManagerImpl.downloadJobs) {
                                        val iterator = tubeDownloadManagerImpl.downloadJobs.iterator()
                                        while (iterator.hasNext()) {
                                            val job = iterator.next()
                                            if (job.downloadId == streamEntity.id) {
                                                iterator.remove()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The job shutdown is launched in GlobalScope because serviceScope is cancelled just below
        // and would not run it. Setting the flag first keeps the collector from removing entries
        // while the list is being cleared.
        GlobalScope.launch {
            (tubeDownloadManager as TubeDownloadManagerImpl).let { tubeDownloadManagerImpl ->
                tubeDownloadManagerImpl.isDestroyCalled = true
                tubeDownloadManagerImpl.let { downloadManager ->
                    synchronized(downloadManager.downloadJobs) {
                        // Each job is passed to JobStopConsumer before the list is emptied, and
                        // the lock is held throughout.
                        downloadManager.downloadJobs.forEach(JobStopConsumer())
                        downloadManager.downloadJobs.clear()
                    }
                }
            }
        }
        // This ends the DAO collection and any stopDownload coroutine that has not finished yet.
        serviceScope.cancel()
        binder = null
        LogUtils.dTag("DownloadService", "download service destroy")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // STOP_FOREGROUND_REMOVE exists from API 24; older devices use the boolean overload,
            // which also removes the notification.
            stopForeground(/* notificationBehavior = */ STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(/* removeNotification = */ true)
        }
        binder = null
        isDestroyCalled = true
        // Once no clients remain bound, the service is destroyed and onDestroy runs. The default
        // super result is false, so onRebind is not requested.
        stopSelf()
        return super.onUnbind(intent)
    }

    /**
     * Items with a blank quality are ignored. For example, for id 7 with a live job, the job is
     * stopped and removed from the list; with no job, row 7 is set to PAUSED on the IO dispatcher.
     */
    fun stopDownload(item: StreamItem) {
        serviceScope.launch {
            if (item.quality.isNotBlank()) {
                (tubeDownloadManager as TubeDownloadManagerImpl).let { tubeDownloadManagerImpl ->
                    val downloadId = item.id
                    // A running job is stopped; with no job, only the database row is marked
                    // PAUSED.
                    if (tubeDownloadManagerImpl.jobExists(downloadId)) {
                        synchronized(tubeDownloadManagerImpl.downloadJobs) {
                            val iterator = tubeDownloadManagerImpl.downloadJobs.iterator()
                            while (iterator.hasNext()) {
                                val job = iterator.next()
                                if (job.downloadId == downloadId) {
                                    // Cancellation is offloaded to GlobalScope so the caller is
                                    // not blocked while the job finishes.
                                    GlobalScope.launch {
                                        job.stop()
                                    }
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        withContext(Dispatchers.IO) {
                            try {
                                // Any exception from this update is caught and not reported.
                                downloadDao.updateById(id = downloadId, status = DownloadEntity.DownloadStatus.PAUSED)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }
}
