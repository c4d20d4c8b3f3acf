package com.branobex.app.musicplayer.ad

import android.app.Activity
import androidx.room.Room
import androidx.startup.InitializationProvider
import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.ad.unit.InHouseAd
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.ad.unit.OpenAppAdProvider
import com.branobex.app.musicplayer.data.database.TubeDatabase
import com.branobex.app.musicplayer.extractor.TubeExtractorImpl
import com.branobex.app.musicplayer.player.appTubePlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The interstitial ads wired as the activity component wires them, with an ad network that has
 * nothing to give (the AppLovin stand-in answers "no fill").
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, TubeDatabase::class.java).allowMainThreadQueries().build()
    private val tubePlayer = appTubePlayer(app, db, TubeExtractorImpl(app))
    private val activity: Activity
    private val afterSplashAd: InterstitialAdProvider
    private val userSessionAd: InterstitialAdProvider
    private val adManager: AdManagerImpl

    init {
        // What Android does at start for the manifest's startup provider: ProcessLifecycleOwner
        // begins following the activities.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popupAdFlag = PopupAdFlag()
        afterSplashAd = InterstitialAdProvider(activity, tubePlayer, popupAdFlag, "AFTER_SPLASH_AD_UNIT_ID", "after splash ad")
        userSessionAd = InterstitialAdProvider(activity, tubePlayer, popupAdFlag, "USER_SESSION_AD_UNIT_ID", "user session ad")
        val searchAd = NativeAdProvider(activity, "SEARCH_AD_UNIT_ID", "search ad")
        val browserAd = NativeAdProvider(activity, "BROWSER_AD_UNIT_ID", "browser ad")
        val exitAd = NativeAdProvider(activity, "EXIT_AD_UNIT_ID", "exit ad")
        val returnAppAd = OpenAppAdProvider(activity, popupAdFlag)
        val bannerAd = BannerAdProvider(activity)
        val adStateManager = AdStateManagerImpl(app, searchAd, browserAd, exitAd, afterSplashAd, userSessionAd, returnAppAd, bannerAd)
        adManager = AdManagerImpl(app, adStateManager, searchAd, browserAd, exitAd, afterSplashAd, userSessionAd,
            returnAppAd, bannerAd, InHouseAd())
    }

    @After
    fun tearDown() {
        tubePlayer.release()
        db.close()
    }

    @Test
    fun afterSplashAdFailsAtOnce() {
        afterSplashAd.changeState(AdForceLoad)
        ShadowLooper.idleMainLooper()

        assertEquals(AdLoadFailed, afterSplashAd.mutableState.value)
    }

    @Test
    fun userSessionAdRetriesLaterEachTime() {
        userSessionAd.changeState(AdForceLoad)
        ShadowLooper.idleMainLooper()
        assertEquals(AdMustRetry, userSessionAd.mutableState.value)
        assertEquals(1, userSessionAd.retry)

        // The first retry waits a minute, the second two.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(2, userSessionAd.retry)
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS)
        assertEquals(2, userSessionAd.retry)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(3, userSessionAd.retry)
    }

    @Test
    fun sessionCapForcesALoadWhenTheSessionEnds() {
        val states = mutableListOf<AdState>()
        userSessionAd.mutableState.observeForever { states.add(it) }
        adManager.isSdkInit = true

        UserSessionCap(userSessionAd, adManager).start()
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS)
        assertTrue(states.isEmpty())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // The forced load ran and failed.
        assertEquals(AdForceLoad, states.first())
        assertEquals(1, userSessionAd.retry)
    }
}
