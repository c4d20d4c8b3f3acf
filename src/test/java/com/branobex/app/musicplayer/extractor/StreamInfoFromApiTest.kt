/*
 * Asks StreamInfoFromApi, against StandInServer, for the stream of a known video id and of an
 * unknown one.
 */
package com.branobex.app.musicplayer.extractor

import com.branobex.app.musicplayer.StandInServer
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.schabi.newpipe.extractor.MediaFormat

/** The extractor's Innertube path turns a video id into a StreamInfo whose audio stream plays. */
@RunWith(RobolectricTestRunner::class)
class StreamInfoFromApiTest {
    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    @Test
    fun videoIdResolvesToStreamInfoWithAudioStreams() = runBlocking {
        val url = "https://music.youtube.com/watch?v=song0000003"
        // The id and the full URL are passed separately, and the URL comes back as info.url.
        val info = StreamInfoFromApi.getInfo("song0000003", url)!!
        assertEquals("Harbour Lights" to url, info.name to info.url)
        val audio = info.audioStreams.single()
        assertEquals(MediaFormat.WAV, audio.format)
        assertEquals(128, audio.averageBitrate)
        // The audio stream's URL must really serve a file, checked by reading its first four
        // bytes.
        val head = URL(audio.content).openStream().use { it.readNBytes(4) }
        assertEquals("RIFF", String(head))
        assertEquals(emptyList<Any>(), info.videoOnlyStreams)

        // An id the server does not know gives null, not an exception.
        assertNull(StreamInfoFromApi.getInfo("missing0000", "https://music.youtube.com/watch?v=missing0000"))
    }
}
