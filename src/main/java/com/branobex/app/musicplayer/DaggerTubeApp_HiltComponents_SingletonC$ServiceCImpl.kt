/*
 * Fills the dependency fields of a DownloadService, taking two of them from the singleton
 * component's shared providers.
 */
package com.branobex.app.musicplayer

import com.branobex.app.musicplayer.data.database.DownloadDao
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManagerImpl
import com.branobex.app.musicplayer.downloader.rxdownload.DownloadService
import com.branobex.app.musicplayer.downloader.rxdownload.TubeDownloadManager

import dagger.internal.Preconditions

internal class `DaggerTubeApp_HiltComponents_SingletonC$ServiceCImpl`(
    @JvmField val singletonCImpl: SingletonCImpl,
) : TubeApp_HiltComponents.ServiceC() {
    override fun injectDownloadService(service: DownloadService) {
        // The DAO and the download manager come from providers on the singleton component, so
        // every injected service draws on the same sources.
        service.downloadDao = singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao
        service.tubeDownloadManager = singletonCImpl.bindsDownloadManagerProvider.get() as TubeDownloadManager
        // Each call makes a new notification manager from the application context, which must not
        // be null.
        service.tubeDownloadNotificationManagerImpl = TubeDownloadNotificationManagerImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)))
    }
}
