/*
 * Drives playback, the more menu's queue actions and leaving the app from home, all through
 * AppDriver against the class-wide StandInServer. Each test starts the app, reaches the TubePlayer
 * through the Discover fragment, acts on feed rows or dialogs, and polls with waitFor until the
 * player's state, queue or navigation destination matches. The host system property changes only
 * inside try and is restored in finally, since it is read process-wide.
 */
package com.branobex.app.musicplayer.ui

import android.view.View
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppStartTest.Companion.texts
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.StandInServer
import androidx.media3.common.Player
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.vimusic.Innertube
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player, download and settings jobs, driven through the running app from its home screen. */
// A sandbox of its own: the app's static state from these starts stays out of AppStartTest's.
@Config(instrumentedPackages = ["com.branobex.app.musicplayer.playerjobs.sandbox"])
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    private val app = AppDriver()

    /**
     * Taken from the Discover fragment, so it can only be called after start(); it throws when
     * Discover is not shown.
     */
    private fun tubePlayer(): TubePlayer = app.fragment<DiscoverFragment>()!!.tubePlayer

    private fun openMoreMenu(title: String) {
        app.row(title).findViewById<View>(R.id.btn_more)!!.performClick()
        // The menu's rows are clicked only once the menu dialog is the current destination.
        waitFor(10, "the more menu") { app.destination() == R.id.moreMenuDialog }
    }

    @Test
    fun playingASongOpensTheNowPlayingSheet() {
        app.start()
        val player = tubePlayer()
        // Robolectric's audio output may take a short song to its end between two checks, so
        // what plays is recorded as it changes.
        val played = mutableListOf<Pair<String?, PlayerState>>()
        player.addListener(object : Player.Listener {
            override fun onEvents(p: Player, events: Player.Events) {
                // Each batch records the current item's id together with the player state at that
                // moment, so a song that ended between two checks still leaves its playing pair.
                played += player.player.currentMediaItem?.mediaId to player.playerState.value
            }
        })
        app.row("Polar Morning").performClick()
        val sheet = app.fragment<HomeFragment>()!!.playerBehavior!!
        waitFor(20, "the playing sheet") { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        // Id and state must have been seen together: the id alone could match before playback
        // began, and the playing state alone could belong to another song.
        waitFor(20, "the song to play") { ("song0000001" to PlayerState.STATE_PLAYING) in played }

        // The sheet shows the song the player is on.
        val sheetView = app.fragment<HomeFragment>()!!.binding.fragmentVideoPlaying
        // The last non-null id recorded is the item the player is on; its title, looked up in the
        // queue, must be among the sheet's texts.
        waitFor(10, "its title") { played.last { it.first != null }.first.let { id -> player.queueState.value.first { it.id == id }.title } in texts(sheetView) }
    }

    @Test
    fun aSongWhoseStreamCannotBeFetchedEndsInTheErrorState() {
        app.start()
        val player = tubePlayer()
        // The host is unreachable once the feed is in: the song's stream can't be fetched. The
        // stream an earlier test fetched stays in the app's disk cache in this JVM, so it goes.
        CacheDiskStaticUtils.remove("TUBE_https://music.youtube.com/watch?v=song0000001")
        System.setProperty(Innertube.HOST_PROPERTY, "http://127.0.0.1:9")
        try {
            app.row("Polar Morning").performClick()
            // Polled on the player's own state flow, for up to 30 s, as the fetch fails
            // asynchronously.
            waitFor(30, "the error state") { player.playerState.value == PlayerState.STATE_ERROR }
        } finally {
            System.setProperty(Innertube.HOST_PROPERTY, server.url)
        }
    }

    @Test
    fun moreMenuPlaysNextAndAddsToQueue() {
        app.start()
        val player = tubePlayer()
        openMoreMenu("Polar Morning")
        app.row(app.activity.getString(R.string.play_next), app.dialog()).performClick()
        // Nothing was playing, so the song starts at once.
        waitFor(20, "the song to play") { player.player.currentMediaItem?.mediaId == "song0000001" }

        openMoreMenu("Harbour Lights")
        app.row(app.activity.getString(R.string.add_to_queue), app.dialog()).performClick()
        // Add to queue appends after the playing song, so the ids read the first song, then
        // Harbour Lights', in that order.
        waitFor(10, "the queue") { player.queueState.value.map { it.id } == listOf("song0000001", "song0000003") }
    }

    @Test
    fun backFromHomeShowsTheExitAdThenFinishes() {
        val activity = app.start().activity
        // Back from home opens the exit sheet instead of closing the activity at once.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(10, "the exit sheet") { app.destination() == R.id.exitAdFragment }
        // No ad fills; the sheet's exit button closes the app.
        app.dialog().findViewById<View>(R.id.btn_exit)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
