package com.branobex.app.musicplayer.downloader

import android.app.Application
import android.app.Service
import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.branobex.app.musicplayer.data.database.TubeDatabase
import com.branobex.app.musicplayer.data.device.DeviceStorageImpl
import com.branobex.app.musicplayer.downloader.rxdownload.DownloadService
import com.branobex.app.musicplayer.downloader.rxdownload.DownloadService_GeneratedInjector
import com.branobex.app.musicplayer.downloader.rxdownload.TubeDownloadManagerImpl
import com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerReceiver
import com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerReceiver_GeneratedInjector
import com.branobex.app.musicplayer.ytdlp.YtDlp
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application of the download tests. TubeApp and its Hilt component do not compile yet, so this
 * one starts yt-dlp as TubeApp.onCreate does and hands the service and the receiver what the
 * component's injectDownloadService / injectSystemDownloadManagerReceiver give them.
 */
class DownloadTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var db: TubeDatabase
    private val notifications by lazy { TubeDownloadNotificationManagerImpl(this) }
    private val downloads by lazy {
        TubeDownloadManagerImpl(this, db.downloadDao(), db.tagDao(), DeviceStorageImpl(this), notifications)
    }

    override fun onCreate() {
        super.onCreate()
        // Android runs blankj's own init provider from the library manifest; Robolectric does not.
        Utils.init(this)
        MMKV.initialize(this, null)
        db = Room.inMemoryDatabaseBuilder(this, TubeDatabase::class.java).allowMainThreadQueries().build()
        YtDlp.initialize()
    }

    private val serviceComponent = object : ServiceComponent, DownloadService_GeneratedInjector {
        override fun injectDownloadService(downloadService: DownloadService) {
            downloadService.downloadDao = db.downloadDao()
            downloadService.tubeDownloadManager = downloads
            downloadService.tubeDownloadNotificationManagerImpl = TubeDownloadNotificationManagerImpl(this@DownloadTestApp)
        }
    }

    private val component = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SystemDownloadManagerReceiver_GeneratedInjector {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            override fun service(service: Service): ServiceComponentBuilder = this
            override fun build(): ServiceComponent = serviceComponent
        }

        override fun injectSystemDownloadManagerReceiver(systemDownloadManagerReceiver: SystemDownloadManagerReceiver) {
            systemDownloadManagerReceiver.tubeDownloadNotificationManager = notifications
            systemDownloadManagerReceiver.downloadDao = db.downloadDao()
            systemDownloadManagerReceiver.tagDao = db.tagDao()
        }
    }

    override fun generatedComponent(): Any = component
}
