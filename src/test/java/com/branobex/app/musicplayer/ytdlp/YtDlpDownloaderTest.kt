/*
 * Runs YtDlpDownloader against a local address that refuses connections, then reads the shared
 * UpdateUtil.currentStatus. The test therefore depends on the failed update already being recorded
 * by the time getVideoInfo returns.
 */
package com.branobex.app.musicplayer.ytdlp

import com.branobex.app.musicplayer.util.UpdateUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A URL yt-dlp cannot read gives no video info, and the yt-dlp update it then starts fails. */
@RunWith(RobolectricTestRunner::class)
class YtDlpDownloaderTest {

    @Test
    fun unreadableUrlGivesNoInfoAndTheUpdateFails() = runBlocking {
        // Nothing listens on this machine's port 9, neither for the page nor for the release check.
        assertNull(YtDlpDownloader.getVideoInfo("http://127.0.0.1:9/watch?v=nothing"))
        assertEquals(UpdateUtil.YtDlpStatus.ERROR, UpdateUtil.currentStatus)
    }
}
