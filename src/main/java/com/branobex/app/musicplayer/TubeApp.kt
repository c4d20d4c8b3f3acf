/*
 * Sets up process-wide state when the application starts: key-value storage, yt-dlp, the NewPipe
 * extractor, RxJava error handling, logging switches, default preferences and media content
 * observers. It also collects a flow of pending and running download records and binds or unbinds
 * the download service through one shared ServiceConnection, tracking progress in the companion
 * flags isServiceRunning and isServiceBindRequesting. Cookies from the database are written to a
 * file, and Innertube visitor data is fetched in the background. The companion's instance and
 * applicationScope are only set in onCreate, so code reading them relies on onCreate having run.
 */
package com.branobex.app.musicplayer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.preference.PreferenceManager
import com.blankj.utilcode.util.LogUtils
import com.getkeepsafe.relinker.ReLinker
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.downloader.rxdownload.DownloadService
import com.branobex.app.musicplayer.extractor.TubeExtractor
import com.branobex.app.musicplayer.extractor.TubeExtractorImpl
import com.branobex.app.musicplayer.extractor.utils.DownloaderImpl
import com.branobex.app.musicplayer.extractor.utils.Localization
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.util.DownloadUtil
import com.branobex.app.musicplayer.util.FileUtil
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.musicplayer.util.TracksConstants
import com.branobex.app.musicplayer.util.VideoConstants
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.ytdlp.YtDlp
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import zlc.season.rxdownload4.utils.LOG_ENABLE

@HiltAndroidApp(Application::class)
class TubeApp : Hilt_TubeApp() {

    @Inject
    lateinit var downloadDao: DownloadDao

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    @Inject
    lateinit var tubeExtractor: TubeExtractor

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else because the download collector, saveCookies and the
        // service connection all read instance or applicationScope; the SupervisorJob keeps one
        // failed child coroutine from cancelling the others.
        instance = this
        applicationScope = CoroutineScope(SupervisorJob())
        //Initialization for mmkv, a key-value store similar to sharedPreference
        MMKV.initialize(this) { libName -> ReLinker.loadLibrary(this, libName) }

        //initialize yt-dlp
        YtDlp.initialize()

        // Must follow super.onCreate, where Hilt injects tubeExtractor, which this method casts
        // and reads.
        initTubeExtractor()

        // UndeliverableException is dropped silently; any other error reaching the global handler
        // is logged instead of going to RxJava's default handling.
        RxJavaPlugins.setErrorHandler { e: Throwable? ->
            if (e !is UndeliverableException)
                LogUtils.e("RxJava exception", e)
        }

        // Turns off LogUtils output and rxdownload4 logging for the whole process.
        LogUtils.getConfig().setLogSwitch(false)
        LogUtils.getConfig().setBorderSwitch(false)
        LogUtils.getConfig().setLogHeadSwitch(false)
        LOG_ENABLE = false

        //keep the download service bound while download tasks are pending or running,
        // unbind it once there are none left.
        applicationScope.launch {
            // Each emission is the full current list of pending and running records, so only
            // whether it is empty decides between binding and unbinding.
            downloadDao.flowPendingAndRunningDownloadByRxDownload()
                .collect { records ->
                    if (records.isEmpty()) {
                        // Unbinds only after a connection was made; the flag is cleared before
                        // unbindService, so it stays reset even if the call throws.
                        if (isServiceRunning) {
                            try {
                                isServiceRunning = false
                                instance.applicationContext.unbindService(connection)
                                LogUtils.dTag("TubeApp", "stop download service")
                            } catch (e: Exception) {
                                LogUtils.eTag("TubeApp", e)
                                AppCrashlytics.logException(e)
                            }
                        }
                    } else {
                        // The request flag stops a second bindService while the first is still
                        // connecting; two non-empty emissions in quick succession give one bind.
                        if (!isServiceRunning && !isServiceBindRequesting) {
                            instance.applicationContext
                                .also {
                                    it.bindService(
                                        Intent(it, DownloadService::class.java),
                                        connection,
                                        Context.BIND_AUTO_CREATE
                                    )
                                    // Cleared again in onServiceConnected or
                                    // onServiceDisconnected.
                                    isServiceBindRequesting = true
                                }
                            LogUtils.dTag("TubeApp", "start download service")
                        }
                    }

                }
        }

        //default sharedPreference root folder: /data/data/packagename/shared_prefs
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // PreferenceHelper keeps one shared reader and one shared editor over the default
        // preferences.
        PreferenceHelper.normalSettings = sp
        PreferenceHelper.normalEditor = sp.edit()

        // Both observers use notifyForDescendants true, so changes under the track and video URIs
        // are reported as well.
        deviceMediaViewModel.apply {
            application.contentResolver.registerContentObserver(
                TracksConstants.READ_CONTENT_URI, true, tracksContentObserver
            )
            application.contentResolver.registerContentObserver(
                VideoConstants.READ_CONTENT_URI, true, videosContentObserver
            )

        }

        saveCookies()

        // If the visitor data request fails or returns null, a fixed fallback value is used;
        // either value is saved to preferences and set on Innertube.
        GlobalScope.launch {
            val visitorData = Innertube.visitorData().getOrNull()
                ?: "CgtEUlRINDFjdm1YayjX1pSaBg%3D%3D"
            PreferenceUtil.updateString("visitor_data", visitorData)
            logD("visitor_data", visitorData)
            Innertube.visitorData = visitorData
        }
    }

    //set up NewPipe with the downloader, the content language and the content country from preferences
    @Suppress("DEPRECATION")
    private fun initTubeExtractor() {

        // Requires the bound implementation to be TubeExtractorImpl, because its appContext
        // supplies the preferences and strings below.
        val tubeExtractorImpl = tubeExtractor as TubeExtractorImpl
        val downloader = DownloaderImpl(OkHttpClient.Builder())
        // Stored statically so the same downloader handed to NewPipe can be reached elsewhere.
        DownloaderImpl.instance = downloader
        val appContext = tubeExtractorImpl.appContext
        val locale = Localization.getLocaleFromPrefs(appContext, R.string.content_language_key)
        val localization = org.schabi.newpipe.extractor.localization.Localization(
            locale.language,
            locale.country
        )
        val defaultLocalizationKey = appContext.getString(R.string.default_localization_key)
        val countryCode = PreferenceManager.getDefaultSharedPreferences(appContext)
            .getString(appContext.getString(R.string.content_country_key), defaultLocalizationKey)
        // The default key is also the getString fallback, so with no stored country the device
        // locale's country is used, e.g. a device locale of en-US gives "US"; any other stored
        // code is passed through unchanged.
        val country = if (countryCode == defaultLocalizationKey)
            ContentCountry(Locale.getDefault().country)
        else
            ContentCountry(countryCode!!)
        NewPipe.init(downloader, localization, country)

    }

    /**
     * Runs on the IO dispatcher; does nothing when the database lookup fails or yields null,
     * otherwise replaces the cookies file's whole content.
     */
    fun saveCookies() {
        applicationScope.launch(Dispatchers.IO) {
            DownloadUtil.getCookiesContentFromDatabase().getOrNull()?.let { cookies ->
                val cookiesFile = FileUtil.getCookiesFile(this@TubeApp)
                cookiesFile.writeText(cookies)
            }
        }
    }

    companion object {
        lateinit var instance: TubeApp
        lateinit var applicationScope: CoroutineScope

        var isServiceRunning = false
        var downloadServiceBinder: DownloadService.LocalBinder? = null
        var isServiceBindRequesting = false
        /**
         * One object is used for both bindService and unbindService, since unbinding needs the
         * same connection that was bound.
         */
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                instance.apply {
                    // The safe cast leaves downloadServiceBinder null if the binder is of another
                    // type.
                    downloadServiceBinder = (binder as? DownloadService.LocalBinder)
                }
                isServiceRunning = true
                isServiceBindRequesting = false
                LogUtils.dTag("TubeApp", "connected to download service")
            }

            // Android calls this when the bound service's process is lost, not on unbindService;
            // resetting both flags lets the next non-empty emission bind again.
            override fun onServiceDisconnected(name: ComponentName?) {
                isServiceRunning = false
                isServiceBindRequesting = false
                LogUtils.dTag("TubeApp", "disconnected from download service")
            }
        }
    }
}
