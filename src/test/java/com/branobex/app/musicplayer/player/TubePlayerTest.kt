/*
 * Starts the app through AppDriver and drives the TubePlayer taken from its HomeFragment, with
 * songs served by MediaStoreProvider or downloads read from files. Every player event adds the
 * current PlayerState to states, and idleUntil moves both the test clock and real time on, so
 * checks run against the recorded states. The tests cover playback and history, queue indexes
 * under each repeat mode, the notification and service binding, and the sleep timer.
 */
package com.branobex.app.musicplayer.player

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.media3.common.Player
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.TubeDatabaseProvider.AppContentProviderEntryPoint
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.sleeptimer.SleepTimerDialog
import com.branobex.app.musicplayer.util.navController
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.mediastore.MediaStoreProvider
import java.io.File
import java.time.Duration

/** The running app's player (from its home screen) playing device songs and downloads. */
@RunWith(RobolectricTestRunner::class)
class TubePlayerTest {

    @get:Rule
    val media = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The playlist DAO comes from the app's Hilt graph, so it sees the history rows the player
     * writes.
     */
    private val playlists = EntryPointAccessors.fromApplication(app, AppContentProviderEntryPoint::class.java).playlistDao()
    private val driver = AppDriver()
    /**
     * Set in setUp, which JUnit runs before each test.
     */
    private lateinit var tubePlayer: TubePlayer
    /**
     * Every state seen, in order, so that a state held only briefly still counts.
     */
    private val states = mutableListOf<PlayerState>()

    @Before
    fun setUp() {
        // Starts the app without its feed and takes the HomeFragment's player.
        tubePlayer = driver.start(feed = false).fragment<HomeFragment>()!!.tubePlayer
        // Robolectric's audio output takes samples as fast as they come, so a song may play to
        // its end between two checks: the player's states are recorded as they change.
        tubePlayer.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                states += tubePlayer.playerState.value
            }
        })
    }

    /** A song of the device's media index: a PCM WAV tone. */
    private fun deviceSong(): StreamItem {
        // The file must exist before the provider is set up, so that the media index lists it.
        toneFile()
        System.setProperty(MediaStoreProvider.DIR_PROPERTY, media.root.path)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // The folder holds only Tone.wav, so the first row's _id is that song's.
        val id = app.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        // The item's URL is the local path LocalMediaItem builds from the media id.
        return StreamItem(id.toString(), LocalMediaItem.getPath(id, LocalMediaItem.Type.AUDIO), "Tone",
            StreamItem.InstanceType.LOCAL, StreamItem.StreamType.AUDIO)
    }

    private fun toneFile(): File {
        // The data holds one second of 16-bit mono PCM at 8000 Hz: 8000 × 2 = 16000 bytes. The
        // bytes run in 40-byte halves, 20 at 40 and 20 at -40, so one period is 20 samples, a 400
        // Hz square tone.
        val rate = 8000
        val data = ByteArray(rate * 2) { i -> if (i % 40 < 20) 40 else -40 }
        // Writes v as n little-endian bytes, the byte order the WAV header uses.
        fun le(v: Int, n: Int) = ByteArray(n) { (v shr (8 * it)).toByte() }
        // A standard 44-byte PCM WAV header: chunk size 36 + 16000 = 16036, format 1 (PCM), 1
        // channel, 8000 Hz, 16000 bytes per second, block align 2, 16 bits per sample.
        File(media.root, "Tone.wav").writeBytes("RIFF".toByteArray() + le(36 + data.size, 4) + "WAVEfmt ".toByteArray() +
            le(16, 4) + le(1, 2) + le(1, 2) + le(rate, 4) + le(rate * 2, 4) + le(2, 2) + le(16, 2) +
            "data".toByteArray() + le(data.size, 4) + data)
        return File(media.root, "Tone.wav")
    }

    /**
     * Tries for up to 10 s, stepping the main looper's clock 10 ms and sleeping 5 ms real time
     * each pass. On timeout it returns silently, and the caller's asserts report what went wrong.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // The player's thread runs on the test clock, so the clock is moved on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    @Test
    fun deviceSongPlaysAndIsRecordedInHistory() {
        // The database seeds its "watched" playlist in the background when it is created.
        idleUntil { runBlocking { playlists.getPlaylistById(1).first() } != null }
        // Playback starts only once playlist 1 exists.
        val song = deviceSong()
        tubePlayer.play(song, listOf(song))
        idleUntil { PlayerState.STATE_PLAYING in states }

        // The player's error, if any, becomes the assert message.
        assertTrue(tubePlayer.player.playerError?.toString(), PlayerState.STATE_PLAYING in states)
        assertEquals(song.id, tubePlayer.player.currentMediaItem!!.mediaId)
        assertEquals(PlayerMode.AUDIO, tubePlayer.playerModeState.value)
        // The history row is written after playback starts, so the test waits for it.
        idleUntil { runBlocking { playlists.getPlaylistById(1).first() }!!.streams.isNotEmpty() }
        assertEquals(listOf(song.id), runBlocking { playlists.getPlaylistById(1).first() }!!.streams.map { it.id })
    }

    @Test
    fun downloadsPlayFromTheirFilesAndTheQueueFollowsTheRepeatMode() {
        // All three downloads share one file, and each item's fileUri is used as the media item's
        // URI.
        val uri = Uri.fromFile(toneFile()).toString()
        fun download(id: String) = StreamItem(id, "https://music.youtube.com/watch?v=$id", id,
            StreamItem.InstanceType.DOWNLOAD, StreamItem.StreamType.AUDIO, fileUri = uri)
        val (a, b, c) = listOf("a", "b", "c").map(::download)

        tubePlayer.play(c, listOf(a, b, c))
        assertEquals(uri, tubePlayer.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        tubePlayer.repeatMode = Player.REPEAT_MODE_OFF
        // With c at index 2 of 3 and repeat off, there is no next item (-1) and the previous one
        // is 1.
        assertEquals(-1 to 1, tubePlayer.nextIndex() to tubePlayer.prevIndex())
        tubePlayer.repeatMode = Player.REPEAT_MODE_ALL
        // With REPEAT_MODE_ALL, the item after the last wraps round to index 0.
        assertEquals(0, tubePlayer.nextIndex())

        // Played next: after the current item, leaving out what is queued already.
        tubePlayer.append(arrayListOf(download("d"), a), true)
        assertEquals(listOf("a", "b", "c", "d"), tubePlayer.queueState.value.map { it.id })
        // Playing a, now at index 0 of four items, with repeat still ALL, makes prevIndex wrap
        // round to the last index, 3.
        tubePlayer.play(a, tubePlayer.queueState.value)
        assertEquals(3, tubePlayer.prevIndex())
    }

    @Test
    fun notificationShowsTheSongWhileThePlayerServiceIsBound() {
        val song = deviceSong()
        tubePlayer.play(song, listOf(song))
        idleUntil { PlayerState.STATE_PLAYING in states }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Exactly one notification is shown, and it carries the song's title.
        val shown = notifications.allNotifications.single()
        assertEquals("Tone", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(1, shadowOf(app).boundServiceConnections.size)

        // destroySelf both removes the notification and unbinds the player service, as the two
        // asserts below show.
        tubePlayer.nowPlayingNotification.destroySelf()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)
        assertEquals(0, shadowOf(app).boundServiceConnections.size)
    }

    @Test
    fun sleepTimerPausesThePlayerWhenItEnds() {
        val song = deviceSong()
        tubePlayer.play(song, listOf(song))
        idleUntil { PlayerState.STATE_PLAYING in states }
        // The player's timer button opens the timer; one minute is set and started.
        driver.activity.navController().navigate(R.id.action_global_to_timer)
        val timer = driver.shown<SleepTimerDialog>()
        // Zero hours and one minute: the timer runs for 60 s.
        timer.binding.hourPicker.value = 0
        timer.binding.minutePicker.value = 1
        timer.binding.btnStartStop.performClick()
        // Moving the clock 61 s takes it past the 60 s timer, so it has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

        assertFalse(tubePlayer.playWhenReady)
        // A remaining time of -1 marks a timer that has ended.
        assertEquals(-1L, timer.sleepTimer._liveRemainMillis.value)
    }
}
