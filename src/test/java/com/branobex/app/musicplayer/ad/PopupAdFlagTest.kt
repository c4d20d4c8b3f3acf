/*
 * Turns the pop-up flag off, then moves the test clock on to check that it stays off for 59 s and
 * is on again once 60 s have passed.
 */
package com.branobex.app.musicplayer.ad

import com.branobex.app.musicplayer.AppDriver
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** With no remote "delay_toggle_flag" (Remote Config answers 0), the app's toggled pop-up flag returns after the 60 s fallback. */
@RunWith(RobolectricTestRunner::class)
class PopupAdFlagTest {

    @Test
    fun toggledFlagComesBackAfterDefaultDelay() {
        val flag = AppDriver().start(feed = false).activity.adManager.returnAppAd.popupAdFlag
        flag.toggleFlag()
        assertFalse(flag.flagEnable)

        // 59 s plus the 1 s below puts the clock exactly on 60 s, so the flag must come back at 60
        // s and not before.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertFalse(flag.flagEnable)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(flag.flagEnable)
    }
}
