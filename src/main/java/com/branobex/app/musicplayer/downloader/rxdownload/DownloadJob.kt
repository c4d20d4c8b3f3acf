/*
 * Runs one media download for a StreamItem: start() picks a path by download type, either
 * RxDownload flowables for the direct audio, video, combined or photo URLs, or coroutines in
 * jobScope for the youtube-dl types. The photo path shows the full flow: progress goes to
 * updateProgress, which throttles notification and database updates; completion goes to
 * moveFileToSdCard, which publishes the file to MediaStore and clears RxDownload's files; errors
 * go to error(). error() retries AUDIO, VIDEO and COMBINE up to three times by calling start()
 * again, otherwise it marks the row failed. disposable, retry, isRunning and lastUpdateTime are
 * shared across these calls, and stop() tears every path down and pins retry so no retry starts.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.device.DeviceStorage
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManager
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManagerImpl
import com.branobex.app.musicplayer.ext.hashString
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.logE
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.youtubedl_android.library.YoutubeDL
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.RANGE_CHECK_HEADER
import zlc.season.rxdownload4.downloader.DefaultDispatcher
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.storage.SimpleStorage
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.task.TaskInfo
import zlc.season.rxdownload4.utils.shadow
import zlc.season.rxdownload4.utils.tmp
import zlc.season.rxdownload4.validator.SimpleValidator
import zlc.season.rxdownload4.watcher.WatcherImpl

/**
 * Rebuilds the same Task that downloadByRxDownload creates for this URL, with the URL's hashString
 * as both name and save name, so file() resolves to the same path; it then deletes the shadow, tmp
 * and final files and the stored task record.
 */
fun String.clearRxDownloadData() {
    with(this.hashString()) {
        val task = Task(this@clearRxDownloadData, this, this)
        val file = task.file(SimpleStorage)
        val shadowFile = file.shadow()
        val tmpFile = file.tmp()
        shadowFile.delete()
        tmpFile.delete()
        file.delete()
        SimpleStorage.delete(task)
    }
}

/**
 * Builds a Task named by the URL's hash, matching clearRxDownloadData, and hands it to RxDownload
 * with DownloadRequest as the HTTP layer and ranges of 5 × 1024 × 1024 = 5,242,880 bytes.
 */
fun String.downloadByRxDownload(): Flowable<Progress> {
    val task = with(this.hashString()) {
        Task(this@downloadByRxDownload, this, this)
    }
    // 5 MB per range
    val rangeSize = 5L * 1024 * 1024
    require(rangeSize > 1024 * 1024) { "rangeSize must be greater than 1M" }
    return TaskInfo(
        task, RANGE_CHECK_HEADER, 3, rangeSize,
        DefaultDispatcher, SimpleValidator, SimpleStorage, DownloadRequest, WatcherImpl
    ).start()
}

/**
 * Holds the state of one download; the same instance runs start() again whenever error() retries.
 */
class DownloadJob(
    internal val appContext: Context,
    internal val stream: StreamItem,
    internal val downloadDao: DownloadDao,
    internal val tagDao: TagDao,
    private val deviceStorage: DeviceStorage,
    private val tubeDownloadNotificationManager: TubeDownloadNotificationManager
) {

    /**
     * Subscription of the current RxDownload path; each start() overwrites it, and stop() disposes
     * whatever it holds.
     */
    private var disposable: Disposable? = null
    /**
     * Time of the last notification update in ms; start() sets it, so the first progress update
     * comes at least 2 s later.
     */
    private var lastUpdateTime = 0L
    /**
     * Runs the photo callbacks and youtube-dl routines; once stop() cancels it, later launches in
     * it no longer run their bodies.
     */
    internal val jobScope = CoroutineScope(Dispatchers.Default)
    /**
     * Retries already made; error() allows one more while this is below 3, and stop() sets it to 3
     * to block any further retry.
     */
    private var retry = 0
    /**
     * Cleared on success, on final failure and by stop(); stop() returns early when it is false,
     * so a finished job is not marked failed.
     */
    private var isRunning = true

    val downloadId: String by lazy { stream.id }
    private val title: String by lazy { stream.title }
    /**
     * Feeds both the MediaStore insert and the MIME lookup; every type other than the audio and
     * photo cases, NONE included, maps to mp4.
     */
    private val fileExtension: String by lazy {
        when (stream.downloadType) {
            DownloadEntity.DownloadType.AUDIO, DownloadEntity.DownloadType.YTDL_AUDIO -> "mp3"
            DownloadEntity.DownloadType.PHOTO -> "jpg"
            else -> "mp4"
        }
    }
    /**
     * Empty string when Android's MimeTypeMap has no entry for the extension.
     */
    private val fileMimeType: String by lazy {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension).orEmpty()
    }
    /**
     * Fixed per download id, so the start, progress, success and failure notifications all replace
     * one entry.
     */
    private val notifyId: Int by lazy { downloadId.hashCode() }
    private val notifyTitle: String by lazy { title }
    internal val audioUrl: String by lazy { stream.audioUrl.orEmpty() }
    internal val videoUrl: String by lazy { stream.videoUrl.orEmpty() }

    /**
     * Subscribes or launches the path for the stream's type, then posts an indeterminate
     * notification and a toast; because error() calls it again to retry, each retry repeats all of
     * this.
     */
    fun start() {
        when (stream.downloadType) {
            // Each RxDownload callback is one case of the job's callback classes: progress, error, complete.
            DownloadEntity.DownloadType.AUDIO -> {
                disposable = audioUrl.downloadByRxDownload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = DownloadProgressOrErrorCallback(this, 5),
                        onError = DownloadProgressOrErrorCallback(this, 4),
                        onComplete = { DownloadCompleteCallback(this, 2).invoke() }
                    )
            }
            DownloadEntity.DownloadType.VIDEO -> {
                disposable = videoUrl.downloadByRxDownload()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = DownloadProgressOrErrorCallback(this, 2),
                        onError = DownloadProgressOrErrorCallback(this, 1),
                        onComplete = { DownloadCompleteCallback(this, 1).invoke() }
                    )
            }
            // Video and audio download in parallel; combineLatest emits only after both have
            // emitted, completes when both complete, and fails as soon as either fails.
            DownloadEntity.DownloadType.COMBINE -> {
                val videoObserver = videoUrl.downloadByRxDownload().subscribeOn(Schedulers.io())
                val audioObserver = audioUrl.downloadByRxDownload().subscribeOn(Schedulers.io())
                val zipObserver = videoObserver.combineLatest(audioObserver)

                disposable = zipObserver
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = DownloadProgressOrErrorCallback(this, 3),
                        onError = DownloadProgressOrErrorCallback(this, 0),
                        onComplete = { DownloadCompleteCallback(this, 0).invoke() }
                    )
            }
            DownloadEntity.DownloadType.PHOTO -> {
                // With no photo URL nothing is subscribed, yet the notification below is still
                // posted.
                if (!stream.photoUrl.isNullOrEmpty()) {
                    downloadPhoto()
                }
            }

            // The youtube-dl types run as coroutines on IO inside jobScope rather than through
            // RxDownload, so disposable keeps its previous value.
            DownloadEntity.DownloadType.YTDL_AUDIO -> jobScope.launch(Dispatchers.IO) { downloadAudioYtdlRoutine() }

            DownloadEntity.DownloadType.YTDL_VIDEO -> jobScope.launch(Dispatchers.IO) { downloadVideoYtdl() }

            DownloadEntity.DownloadType.YTDL_COMBINE -> jobScope.launch(Dispatchers.IO) { downloadCombineYtdl() }

            DownloadEntity.DownloadType.NONE -> {}
        }

        lastUpdateTime = System.currentTimeMillis()
        val manager = tubeDownloadNotificationManager as TubeDownloadNotificationManagerImpl
        val builder = NotificationCompat.Builder(manager.appContext, "Download Manager")
            .setContentTitle(notifyTitle)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setProgress(0, 0, true)
            .setContentText(StringUtils.getString(R.string.exo_download_downloading))
            .setContentIntent(manager.getPendingIntent())
            .setGroup("Download Group")
            .setGroupSummary(false)
        manager.notifyManager.notify(notifyId, builder.build())
        ToastUtils.showShort(R.string.exo_download_downloading)
        logD(TAG, "download start")
    }

    /** The photo goes through RxDownload like audio and video, into the images collection. */
    private fun downloadPhoto() {
        // start() calls this only after checking that photoUrl is neither null nor empty.
        val photoUrl = stream.photoUrl!!
        disposable = photoUrl.downloadByRxDownload()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onNext = { jobScope.launch { updateProgress(it.downloadSize, it.totalSize) } },
                onError = { jobScope.launch { error(it) } },
                onComplete = {
                    jobScope.launch {
                        // The finished file found by photoUrl.file() goes into the shared images
                        // collection under Pictures.
                        moveFileToSdCard(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoUrl.file(), Environment.DIRECTORY_PICTURES)
                    }
                }
            )
    }

    fun downloadAudioYtdlCallback() = YtdlProgressCallback(this, 0)

    internal suspend fun updateProgress(downloadedSize: Long, totalSize: Long) {
        // Throttle progress updates to at most one every 2 seconds
        val currentTime = System.currentTimeMillis()
        // Example: with the last update at 10,000 ms, a call at 11,500 returns (1,500 ≤ 2,000) and
        // one at 12,100 proceeds; skipped calls are dropped, not queued.
        if (currentTime - lastUpdateTime <= 2000) return

        // Records progress through updateProgressAction on IO before the notification is
        // refreshed; note the total size comes first in its arguments.
        withContext(Dispatchers.IO) { updateProgressAction(totalSize, downloadedSize) }

        val manager = tubeDownloadNotificationManager as TubeDownloadNotificationManagerImpl
        val builder = NotificationCompat.Builder(manager.appContext, "Download Manager")
            .setContentTitle(notifyTitle)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setProgress(totalSize.toInt(), downloadedSize.toInt(), false)
            .setContentText(StringUtils.getString(R.string.exo_download_downloading))
            .setContentIntent(manager.getPendingIntent())
            .setGroup("Download Group")
            .setGroupSummary(false)
        manager.notifyManager.notify(notifyId, builder.build())

        // Stamped after the work, so the 2 s window counts from when the notification was posted.
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Publishes the finished file into collection through deviceStorage, marks success in the
     * notification and the database, then clears RxDownload data and deletes the source file. Any
     * exception, including a null id from the insert, goes to error(), which for AUDIO, VIDEO and
     * COMBINE may restart the whole download.
     */
    internal suspend fun moveFileToSdCard(collection: Uri, file: File, description: String) {
        try {
            val id: String? = deviceStorage.insertFile(collection, file, title, description, fileMimeType, fileExtension)
            logD(TAG, "insert new video success: $id")
            // Cleared before the success notice, so a stop() arriving from here on returns without
            // marking the row failed.
            isRunning = false
            tubeDownloadNotificationManager.notifySuccess(notifyId, notifyTitle)

            withContext(Dispatchers.IO) { updateProcessSuccessAction(id!!) }

            // All three URLs are cleared whatever the download type; null URLs are skipped.
            stream.audioUrl?.clearRxDownloadData()
            stream.videoUrl?.clearRxDownloadData()
            stream.photoUrl?.clearRxDownloadData()
            file.delete()
        } catch (e: Exception) {
            error(e)
        }
    }

    /**
     * Example: a VIDEO job's first failure sees retry = 0, waits 3 s, sets retry to 1 and calls
     * start(); its fourth failure sees retry = 3 and marks the download failed, so one start plus
     * at most three retries.
     */
    internal suspend fun error(e: Throwable) {
        logE(TAG, e)
        // Only AUDIO, VIDEO and COMBINE retry; photo, NONE and youtube-dl failures go straight to
        // the failed state.
        val canRetry = when (stream.downloadType) {
            DownloadEntity.DownloadType.AUDIO, DownloadEntity.DownloadType.VIDEO, DownloadEntity.DownloadType.COMBINE -> true
            DownloadEntity.DownloadType.NONE, DownloadEntity.DownloadType.PHOTO, DownloadEntity.DownloadType.YTDL_AUDIO,
            DownloadEntity.DownloadType.YTDL_VIDEO, DownloadEntity.DownloadType.YTDL_COMBINE -> false
        }
        when (retry < 3 && canRetry) {
            true -> {
                isRunning = true
                logD(TAG, "try to retry: $retry time in 3s")
                delay(3000)
                retry++
                start()
            }

            else -> {
                updateDownloadFailed()
            }
        }
    }

    /**
     * Terminal failure: clears isRunning, shows the failure notification and sets the row's status
     * to FAILED on IO.
     */
    internal suspend fun updateDownloadFailed() {
        isRunning = false
        tubeDownloadNotificationManager.notifyFailed(notifyId, notifyTitle)
        withContext(Dispatchers.IO) { updateDownloadFailedAction() }
    }

    /**
     * Cancels every path that could be active: the Rx subscription, the coroutine scope and any
     * youtube-dl process registered under the stream id; it then records failure and pins retry at
     * 3 so error() will not restart.
     */
    suspend fun stop() {
        if (!isRunning) return

        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }

        jobScope.cancel()

        val process = YoutubeDL.idProcessMap[stream.id]
        // Process.isAlive needs API 26 (O); on older versions the process is destroyed whenever it
        // is in the map.
        if (YoutubeDL.idProcessMap.containsKey(stream.id) && (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) process!!.isAlive else true)) {
            process!!.destroy()
            YoutubeDL.idProcessMap.remove(stream.id)
        }

        // A user stop is stored as FAILED, the same status as a download that ran out of retries.
        updateDownloadFailed()
        logD(TAG, "download stop")
        isRunning = false
        retry = 3
    }

    companion object {
        const val TAG = "DownloadJob"
    }
}
