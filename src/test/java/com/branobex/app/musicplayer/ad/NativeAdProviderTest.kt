/*
 * Loads the search ad again and again while every load comes back without an ad. Each load that
 * ends in AdMustRetry raises retry by one, and the load after the fifth retry ends in
 * AdLoadFailed.
 */
package com.branobex.app.musicplayer.ad

import com.branobex.app.musicplayer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** With no ad to give (the AppLovin stand-in answers "no fill"), the app's search ad asks for five retries, then fails. */
@RunWith(RobolectricTestRunner::class)
class NativeAdProviderTest {

    @Test
    fun searchAdRetriesFiveTimesThenFails() {
        val searchAd = AppDriver().start(feed = false).activity.adManager.searchAd

        // Its schedule may have tried it once since the start.
        while (searchAd.retry < 5) {
            // The expected count is read before load(). A load that ends in AdMustRetry must raise
            // retry by exactly one, so with retry at 2 the load has to leave 3.
            val attempt = searchAd.retry + 1
            searchAd.load()
            // Draining the main looper lets the load's result land before the state and counter
            // are checked.
            ShadowLooper.idleMainLooper()
            assertEquals(AdMustRetry, searchAd.mutableState.value)
            assertEquals(attempt, searchAd.retry)
        }

        searchAd.load()
        ShadowLooper.idleMainLooper()
        assertEquals(AdLoadFailed, searchAd.mutableState.value)
    }
}
