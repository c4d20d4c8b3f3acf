package com.branobex.app.musicplayer.ad

import android.app.Activity
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** With no ad to give (the AppLovin stand-in answers "no fill"), the search ad asks for five retries, then fails. */
@RunWith(RobolectricTestRunner::class)
class NativeAdProviderTest {

    @Test
    fun searchAdRetriesFiveTimesThenFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val searchAd = NativeAdProvider(activity, "SEARCH_AD_UNIT_ID", "search ad")

        for (attempt in 1..5) {
            searchAd.load()
            ShadowLooper.idleMainLooper()
            assertEquals(AdMustRetry, searchAd.mutableState.value)
            assertEquals(attempt, searchAd.retry)
        }

        searchAd.load()
        ShadowLooper.idleMainLooper()
        assertEquals(AdLoadFailed, searchAd.mutableState.value)
    }
}
