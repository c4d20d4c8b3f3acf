/*
 * Drives the running app under Robolectric against the class-wide StandInServer to check the video
 * player's views. Each test starts playback from the feed with playFromFeed. It then waits on
 * player state or view visibility with waitFor or waitDrawing before it taps and asserts. header
 * waits until the sheet has drawn expanded, so that later view lookups hit the laid-out header.
 * endedOverlay builds on header and waits for the whole two-video queue to complete, the state in
 * which the overlay's settings and collapse buttons are shown. All tests share one server, but
 * each test gets its own AppDriver.
 */
package com.branobex.app.musicplayer.ui

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.media3.common.C
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.views.VideoHeaderNonFullscreenOverlayView
import com.branobex.app.musicplayer.player.views.VideoHeaderView
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The now-playing sheet's seek row, ⋮ and video header, play after the end and a second video, through the running app. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    /**
     * Created anew for each test, since JUnit builds a new instance of the class per test method.
     */
    private val app = AppDriver()

    /**
     * The video header, once the sheet shows expanded (the video as wide as the sheet). The host's
     * part: Robolectric draws no frames, and the sheet's MotionLayout moves its views as it draws.
     */
    private fun header(playing: VideoPlayingFragment): VideoHeaderView {
        // Both checks are needed: the header can be the first child before the expand is laid out,
        // so equal widths are what mark the expanded state.
        app.waitDrawing("the expanded video") {
            playing.binding.playerView.getChildAt(0) is VideoHeaderView && playing.binding.playerView.width == playing.binding.rootView.width
        }
        return playing.binding.playerView.getChildAt(0) as VideoHeaderView
    }

    /** Plays the stand-in's two videos to the end of the queue; returns the video's overlay, its controls shown. */
    private fun endedOverlay(playing: VideoPlayingFragment): VideoHeaderNonFullscreenOverlayView {
        val overlay = header(playing).videoHeaderNonFullscreenOverlayView
        waitFor(30, "the controls after the end") { playing.tubePlayer.playerState.value == PlayerState.STATE_COMPLETED && overlay.btnSettings.isShown && overlay.btnCollapsed.isShown }
        return overlay
    }

    @Test
    fun seekBarStillShowsAfterTenSecondsOfPlay() {
        val playing = app.playFromFeed("Polar Morning (Live)")
        // Advances the main looper's clock by ten seconds, so the playback's posted updates run
        // over that span before the bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        val bar = playing.binding.timeBarControlView.findViewById<View>(R.id.exo_progress)!!
        // isShown needs the bar and all its ancestors visible, and getGlobalVisibleRect returns
        // true only if some part of it lies on screen.
        assertTrue("the seek bar is on screen", bar.isShown && bar.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun moreButtonOfTheSheetOpensTheMoreMenu() {
        // The overlay's controls show once the queue (both videos) ends.
        val overlay = endedOverlay(app.playFromFeed("Polar Morning (Live)"))

        app.tap(overlay.btnSettings)
        // Passes once the quality item's text appears in the dialog that the tap opened.
        app.waitForText(app.activity.getString(R.string.quality), app.dialog())
    }

    @Test
    fun collapseButtonOfTheVideoCollapsesTheSheet() {
        val overlay = endedOverlay(app.playFromFeed("Polar Morning (Live)"))

        app.tap(overlay.btnCollapsed)
        waitFor(10, "the mini player") { app.sheet().state == BottomSheetBehavior.STATE_COLLAPSED }
    }

    @Test
    fun tapOnThePlayingVideoShowsTheAppsControls() {
        val playing = app.playFromFeed("Polar Morning (Live)")
        val header = header(playing)
        // Early in a video of the queue, with the controls hidden (they hide when play starts).
        val player = playing.tubePlayer.player
        // A position under 1500 ms keeps the tap early in a video. Requiring hidden controls means
        // any later visibility comes from the tap.
        waitFor(20, "a video playing") { player.isPlaying && player.currentPosition < 1500 && !header.videoHeaderNonFullscreenOverlayView.isControlsVisible }

        app.tap(header)
        waitFor(5, "the app's controls") { header.videoHeaderNonFullscreenOverlayView.isControlsVisible }
        // Showing the controls must not pause playback.
        assertTrue("playback goes on", player.isPlaying)
    }

    @Test
    fun playAfterTheEndPlaysAgain() {
        val playing = app.playFromFeed("Polar Morning (Live)")
        val overlay = endedOverlay(playing)

        // The play/pause button is looked up inside the overlay, so the tap reaches the overlay's
        // own control.
        app.tap(overlay.findViewById(R.id.tube_play_pause)!!)
        waitFor(10, "the video to play again") { playing.tubePlayer.player.isPlaying }
    }

    @Test
    fun secondVideoOfTheQueuePlaysAsVideo() {
        val playing = app.playFromFeed("Polar Morning (Live)")
        val player = playing.tubePlayer.player
        // Waiting for the first video's picture first means the later wait sees a switch of items,
        // not the first load.
        waitFor(20, "the first video's picture") { player.currentTracks.containsType(C.TRACK_TYPE_VIDEO) }

        // The audio-track condition holds until the second item's tracks are loaded, so the video
        // check that follows doesn't read a still-loading item.
        waitFor(20, "the second video") { player.currentMediaItem?.mediaId == "video000002" && player.currentTracks.containsType(C.TRACK_TYPE_AUDIO) }
        assertTrue("the second video has its picture", player.currentTracks.containsType(C.TRACK_TYPE_VIDEO))
    }
}
