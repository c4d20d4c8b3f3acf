/*
 * Checks the ad schedule against a network with no fill. The after-splash ad must end failed, and
 * the session ad must retry after one minute and then after two more, with a forced load seen in
 * the meantime.
 */
package com.branobex.app.musicplayer.ad

import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The interstitial ads of the running app, with an ad network that has nothing to give (the AppLovin
 * stand-in answers "no fill").
 */
// A sandbox of its own: ProcessLifecycleOwner, which the ads' schedule follows, is set up once a
// sandbox, for the first app started in it.
@Config(instrumentedPackages = ["com.branobex.app.musicplayer.adjobs.sandbox"])
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {

    @Test
    fun afterSplashAdFailsWithNoFillAndTheSessionAdRetriesOnItsSchedule() {
        // With feed = false only home is awaited, not the discover feed.
        val ads = AppDriver().start(feed = false).activity.adManager
        waitFor(10, "the after-splash ad's no fill") { ads.afterSplashAd.mutableState.value == AdLoadFailed }

        val sessionAd = ads.userSessionAd
        val states = mutableListOf<AdState>()
        // observeForever records every state change, including ones that are later overwritten.
        sessionAd.mutableState.observeForever { states += it }
        waitFor(30, "the session ad's first load") { sessionAd.retry == 1 }
        assertEquals(AdMustRetry, sessionAd.mutableState.value)
        // The first retry waits a minute, the second two.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertEquals(1, sessionAd.retry)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, sessionAd.retry)
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS)
        assertEquals(2, sessionAd.retry)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(3, sessionAd.retry)
        // Meanwhile the 120 s session ended and its cap forced a load (left alone: a retry was due).
        assertTrue(AdForceLoad in states)
    }
}
