/*
 * Runs three app jobs under Robolectric, with input from the StandInServer shared by the class and
 * from media files written into a temporary folder for each test. The video test plays a feed
 * entry and opens the player's settings menu to read the quality and caption sheets. The two
 * device tests register the folder through AppDriver.deviceMedia, start the app without its feed
 * and go to the library. Each step waits with waitFor on the texts shown, because loading and
 * playback finish after the action that starts them returns.
 */
package com.branobex.app.musicplayer.ui

import android.view.View
import androidx.media3.common.C
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.texts
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.player.views.VideoHeaderNonFullscreenOverlayView
import com.branobex.app.musicplayer.ui.caption.ChooseCaptionFragment
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragment
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment
import com.branobex.app.musicplayer.ui.quality.PlayQualityDialog
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The jobs that take their input from the stand-ins: a video's streams and captions, a device song's delete, a device video's length. */
@RunWith(RobolectricTestRunner::class)
class StandInJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    @get:Rule
    val media = TemporaryFolder()

    private val app = AppDriver()

    /**
     * Opens the settings of the first video overlay found among the views and picks the menu item
     * with the given string id.
     */
    private fun playerMenu(item: Int) {
        app.views().filterIsInstance<VideoHeaderNonFullscreenOverlayView>().first().btnSettings.performClick()
        app.pick(item)
    }

    @Test
    fun aVideoPlaysAsVideoWithItsQualitiesAndCaptions() {
        app.start()
        val discover = app.fragment<DiscoverFragment>()!!
        // The live entry may lie below the first screen, so the feed list is scrolled while
        // waiting for it.
        app.waitForText("Polar Morning (Live)", scrolling = discover.binding.recyclerView)
        app.row("Polar Morning (Live)").performClick()
        val player = discover.tubePlayer.player
        // A video track among the current tracks shows the item plays as video, not just that it
        // was chosen.
        waitFor(30, "a video track") { player.currentMediaItem?.mediaId == "video000001" && player.currentTracks.containsType(C.TRACK_TYPE_VIDEO) }

        playerMenu(R.string.quality)
        val quality = app.shown<PlayQualityDialog>()
        waitFor(30, "the qualities") { texts(quality.requireView()).containsAll(listOf("360p", "240p")) }
        quality.dismiss()
        // Waits for the sheet to leave before the next menu is opened from the player.
        waitFor(10, "the quality sheet to close") { !quality.isAdded }

        playerMenu(R.string.caption)
        val captions = app.shown<ChooseCaptionFragment>()
        // Exactly the no-caption choice followed by the one track, en, in that order.
        waitFor(10, "the caption track") { texts(captions.requireView()) == listOf(app.activity.getString(R.string.no_caption), "en") }
    }

    @Test
    fun deletingADeviceSongRemovesItFromTheList() {
        // The files follow the Artist - Title naming, so the list shows the titles One and Two.
        AppDriver.deviceMedia(media.root, "Ann - One.mp3", "Ann - Two.mp3")
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        // Tab 1 of the library holds the songs list.
        app.shown<LibraryWrapperFragment>().requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view.performClick()
        val songs = app.shown<TracksFragment>().requireView()
        app.waitForText("One", songs)
        app.row("One", songs).findViewById<View>(R.id.btn_more)!!.performClick()
        app.pick(R.string.delete)
        // The delete asks for the user's consent before anything is removed.
        app.confirmDelete()
        // Two must stay, so the check fails if the whole list vanished or was never reloaded.
        waitFor(10, "the song to go") { "One" !in texts(songs) && "Two" in texts(songs) }
        // The file itself must be gone from disk, not just its row.
        assertFalse(File(media.root, "Ann - One.mp3").exists())
    }

    @Test
    fun aDeviceVideoShowsItsLength() {
        val clip = File(media.root, "Clips/holiday.mp4").apply { parentFile!!.mkdirs() }
        // Makes a two-second 64 by 36 test clip with ffmpeg, which must be installed; waiting for
        // the process means the file exists before the folder is read.
        ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x36:rate=5:duration=2", clip.path).start().waitFor()
        AppDriver.deviceMedia(media.root)
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        app.waitForText("holiday")
        // The row's text must contain the length formatted from 2000 ms, which is the clip's two
        // seconds.
        waitFor(10, "its length") { texts(app.row("holiday")).any { formatDuration(2000) in it } }
    }
}
