package com.branobex.app.musicplayer.downloader.rxdownload

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.device.DeviceStorage
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManager
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManagerImpl
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.logE
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.youtubedl_android.library.YoutubeDL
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
import zlc.season.rxdownload4.file

class DownloadJob(
    private val appContext: Context,
    private val stream: StreamItem,
    private val downloadDao: DownloadDao,
    private val tagDao: TagDao,
    private val deviceStorage: DeviceStorage,
    private val tubeDownloadNotificationManager: TubeDownloadNotificationManager
) {

    private var disposable: Disposable? = null
    private var lastUpdateTime = 0L
    private val jobScope = CoroutineScope(Dispatchers.Default)
    private var retry = 0
    private var isRunning = true

    val downloadId: String by lazy { stream.id }
    private val title: String by lazy { stream.title }
    /**
     * Audio types are saved as mp3, photos as jpg, and every other type as mp4.
     */
    private val fileExtension: String by lazy {
        when (stream.downloadType) {
            TYPE_DOWNLOAD_AUDIO_TUBE, TYPE_DOWNLOAD_AUDIO_YTDL -> "mp3"
            TYPE_DOWNLOAD_PHOTO -> "jpg"
            else -> "mp4"
        }
    }
    private val fileMimeType: String by lazy {
        // Becomes an empty string when MimeTypeMap has no type for the extension.
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension).orEmpty()
    }
    /**
     * Derived from the stream id, so every start, retry, progress, success or failure for the same
     * stream replaces one notification instead of stacking new ones.
     */
    private val notifyId: Int by lazy { downloadId.hashCode() }
    private val notifyTitle: String by lazy { title }
    private val audioUrl: String by lazy { stream.audioUrl.orEmpty() }
    private val videoUrl: String by lazy { stream.videoUrl.orEmpty() }

    fun start() {
        when (stream.downloadType) {
            TYPE_DOWNLOAD_COMBINE_TUBE -> jobScope.launch { downloadCase0() }
            TYPE_DOWNLOAD_AUDIO_TUBE -> {
                when (stream.audioUrl.isNullOrEmpty()) {
                    true -> jobScope.launch { downloadAudioFallback() }

                    else -> {
                        disposable = downloadByRxDownload(audioUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeBy(
                                onNext = { status -> jobScope.launch { updateProgress(status.downloadSize, status.totalSize) } },
                                onError = { jobScope.launch { error(it) } },
                                onComplete = {
                                    jobScope.launch {
                                        val file = audioUrl.file()
                                        moveFileToSdCard(file.toUri(), file, videoUrl)
                                    }
                                }
                            )
                    }
                }
            }
            TYPE_DOWNLOAD_VIDEO_TUBE -> {
                when (stream.videoUrl.isNullOrEmpty()) {
                    true -> jobScope.launch { downloadVideoFallback() }

                    else -> {
                        disposable = downloadByRxDownload(videoUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeBy(
                                onNext = { status -> jobScope.launch { updateProgress(status.downloadSize, status.totalSize) } },
                                onError = { jobScope.launch { error(it) } },
                                onComplete = {
                                    jobScope.launch {
                                        val file = videoUrl.file()
                                        moveFileToSdCard(file.toUri(), file, "Downloaded by App")
                                    }
                                }
                            )
                    }
                }
            }
            TYPE_DOWNLOAD_COMBINE_ORIGIN -> {
                when (stream.audioUrl.isNullOrEmpty() || stream.videoUrl.isNullOrEmpty()) {
                    true -> jobScope.launch { downloadCombineFallback() }

                    else -> {
                        val videoObserver = downloadByRxDownload(videoUrl).subscribeOn(Schedulers.io())
                        val audioObserver = downloadByRxDownload(audioUrl).subscribeOn(Schedulers.io())
                        // combineLatest emits only after both downloads have reported at least
                        // once, and then on every later emission from either one.
                        val zipObserver = videoObserver.combineLatest(audioObserver)

                        disposable = zipObserver
                            .observeOn(Schedulers.io())
                            .subscribeBy(
                                onNext = { (videoStatus, audioStatus) ->
                                    val downloadSize = videoStatus.downloadSize + audioStatus.downloadSize
                                    val totalSize = videoStatus.totalSize + audioStatus.totalSize

                                    jobScope.launch { updateProgress(downloadSize, totalSize) }
                                },
                                onError = { jobScope.launch { error(it) } },
                                onComplete = { compositeVideo() }
                            )
                    }
                }
            }
            TYPE_DOWNLOAD_PHOTO -> {
                if (stream.photoUrl.isNullOrEmpty()) {
                    jobScope.launch { downloadPhoto() }
                }
            }

            TYPE_DOWNLOAD_AUDIO_YTDL -> jobScope.launch(Dispatchers.IO) { downloadAudioYTDL() }

            TYPE_DOWNLOAD_VIDEO_YTDL -> jobScope.launch(Dispatchers.IO) { downloadVideoYTDL() }

            TYPE_DOWNLOAD_COMBINE_YTDL -> jobScope.launch(Dispatchers.IO) { downloadCombineYTDL() }
        }

        lastUpdateTime = System.currentTimeMillis()
        // The cast is needed to reach appContext and notifyManager. Any other
        // TubeDownloadNotificationManager implementation throws ClassCastException here.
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

    private suspend fun updateProgress(downloadedSize: Long, totalSize: Long) {
        // Throttle progress updates to at most one every 2 seconds
        val currentTime = System.currentTimeMillis()
        // Skips any update within 2000 ms of the last one. Since start() sets lastUpdateTime,
        // nothing is written to the database or notification for the first 2 seconds of a run.
        if (currentTime - lastUpdateTime <= 2000) return

        withContext(Dispatchers.IO) { updateProgressInDb(totalSize, downloadedSize) }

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

        lastUpdateTime = System.currentTimeMillis()
    }

    private suspend fun moveFileToSdCard(channel: Uri, file: File, description: String) {
        try {
            val id: String? = deviceStorage.insertFile(channel, file, title, description, fileMimeType, fileExtension)
            logD(TAG, "insert new video success: $id")
            // Cleared before the success notification so that a stop() arriving now returns early.
            isRunning = false
            tubeDownloadNotificationManager.notifySuccess(notifyId, notifyTitle)

            withContext(Dispatchers.IO) { updateProcessSuccess(id) }

            // Clears RxDownload's stored data for every URL of the stream. The downloaded file is
            // deleted only after the insert and database update have gone through.
            stream.audioUrl?.let { clearRxDownloadData(it) }
            stream.videoUrl?.let { clearRxDownloadData(it) }
            stream.photoUrl?.let { clearRxDownloadData(it) }
            file.delete()
        } catch (e: Exception) {
            error(e)
        }
    }

    private suspend fun error(e: Throwable) {
        logE(TAG, e)
        // This `when` has no else branch, so it compiles only while it covers every download type.
        // Adding a type means deciding here whether it retries.
        val canRetry = when (stream.downloadType) {
            TYPE_DOWNLOAD_COMBINE_TUBE, TYPE_DOWNLOAD_AUDIO_TUBE, TYPE_DOWNLOAD_VIDEO_TUBE, TYPE_DOWNLOAD_COMBINE_ORIGIN -> true
            TYPE_DOWNLOAD_PHOTO, TYPE_DOWNLOAD_AUDIO_YTDL, TYPE_DOWNLOAD_VIDEO_YTDL, TYPE_DOWNLOAD_COMBINE_YTDL -> false
        }
        // Only the RxDownload-based types retry, at most 3 times, each after a 3 second pause, by
        // running start() again from the beginning.
        when (retry < 3 && canRetry) {
            true -> {
                isRunning = true
                logD(TAG, "try to retry: $retry time in 3s")
                delay(3000)
                start()
                retry++
            }

            else -> {
                updateDownloadFailed()
            }
        }
    }

    private suspend fun updateDownloadFailed() {
        isRunning = false
        tubeDownloadNotificationManager.notifyFailed(notifyId, notifyTitle)
        withContext(Dispatchers.IO) { updateDownloadFailedInDb() }
    }

    suspend fun stop() {
        // A job that has already succeeded, failed or been stopped is left alone, so stop() never
        // reports a finished download as failed.
        if (!isRunning) return

        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }

        // Once cancelled, jobScope runs no further launches, so callbacks still arriving from
        // RxDownload do nothing.
        jobScope.cancel()

        val process = YoutubeDL.idProcessMap[stream.id]
        // Process.isAlive exists only from API 26. On older versions the mapped process is
        // destroyed without that check.
        if (YoutubeDL.idProcessMap.containsKey(stream.id) && (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) process!!.isAlive else true)) {
            process!!.destroy()
            YoutubeDL.idProcessMap.remove(stream.id)
        }

        updateDownloadFailed()
        logD(TAG, "download stop")
        isRunning = false
        // Setting retry to 3 makes any error that still arrives after a stop go straight to the
        // failed state instead of restarting.
        retry = 3
    }

    companion object {
        const val TAG = "DownloadJob"
    }
}
