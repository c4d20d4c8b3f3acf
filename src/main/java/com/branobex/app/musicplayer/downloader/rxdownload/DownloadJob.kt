package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.hashString

import io.reactivex.Flowable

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

fun String.clearRxDownloadData() {
    with(this.hashString()) {
        // The URL's hash is used for both names, as in downloadByRxDownload, so this resolves to
        // the same files.
        val task = Task(this@clearRxDownloadData, this, this)
        val file = task.file(SimpleStorage)
        val shadowFile = file.shadow()
        val tmpFile = file.tmp()
        // The shadow and tmp files go before the file itself, then the stored task record.
        shadowFile.delete()
        tmpFile.delete()
        file.delete()
        SimpleStorage.delete(task)
    }
}

fun String.downloadByRxDownload(): Flowable<Progress> {
    val task = with(this.hashString()) {
        Task(this@downloadByRxDownload, this, this)
    }
    // 5 MB per range
    val rangeSize = 5L * 1024 * 1024
    // 5 * 1024 * 1024 = 5,242,880 bytes, above the 1,048,576-byte floor.
    require(rangeSize > 1024 * 1024) { "rangeSize must be greater than 1M" }
    // The task is built the same way clearRxDownloadData builds it.
    return TaskInfo(
        task, RANGE_CHECK_HEADER, 3, rangeSize,
        DefaultDispatcher, SimpleValidator, SimpleStorage, DownloadRequest, WatcherImpl
    ).start()
}
