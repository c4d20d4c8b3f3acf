/*
 * Exercises the now-playing sheet once app.playFromFeed has started a feed song and returned its
 * playing fragment: collapsing and expanding, the sleep timer, the player's settings menu, the
 * favourite button, the language screen's return home, and the player service. Each test clicks
 * real views and polls with waitFor; time moves on only when the main looper is idled, so the
 * timer's 30 minutes pass at once. The service test builds a PlayerService with Robolectric and
 * registers its binder before playback, so the app's bind reaches it.
 */
package com.branobex.app.musicplayer.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.player.notification.NotificationId
import com.branobex.app.musicplayer.player.service.PlayerService
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer
import com.branobex.app.musicplayer.player.views.VideoHeaderView
import com.branobex.app.musicplayer.ui.audio.ChooseAudioFragment
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.settings.language.LanguageFragment
import com.branobex.app.musicplayer.ui.sleeptimer.SleepTimerDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The now-playing sheet's jobs (mini player, sleep timer, ⋮ audio, favourite, service), through the running app. */
@RunWith(RobolectricTestRunner::class)
class PlayerSheetJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    private val app = AppDriver()

    @Test
    fun tapOnTheMiniPlayerExpandsTheSheet() {
        val playing = app.playFromFeed("Polar Morning")
        // Back from the expanded sheet collapses it to the mini player rather than leaving home.
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor(10, "the mini player") { app.sheet().state == BottomSheetBehavior.STATE_COLLAPSED }

        // The collapsed title is touched through app.tap, and the sheet must expand from the
        // collapsed state.
        app.tap(playing.binding.tvTitleCollapsed)
        waitFor(10, "the expanded sheet") { app.sheet().state == BottomSheetBehavior.STATE_EXPANDED }
    }

    @Test
    fun sleepTimerFiresThenStartsAgainWithOneTap() {
        val playing = app.playFromFeed("Polar Morning")
        // The sleep timer is reached through the player view's settings button, then the Sleep
        // timer row of the dialog that opens.
        playing.binding.playerView.findViewById<View>(R.id.btn_settings)!!.performClick()
        app.row(app.activity.getString(R.string.sleep_timer), app.dialog()).performClick()
        val timer = app.shown<SleepTimerDialog>()
        val startStop = timer.binding.btnStartStop
        startStop.performClick()
        // The button reads Stop while the timer runs and Start otherwise; its text is how the test
        // tells the two apart.
        waitFor(5, "the timer to run") { startStop.text == app.activity.getString(R.string.stop) }

        // The dialog's default is 30 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        waitFor(5, "the timer to fire") { startStop.text == app.activity.getString(R.string.start) }
        // The fired timer must have turned playWhenReady off on the player.
        assertFalse(playing.tubePlayer.player.playWhenReady)

        startStop.performClick()
        waitFor(5, "the timer to run again") { startStop.text == app.activity.getString(R.string.stop) }
        // Besides the label, the dialog's SleepTimer itself must be STARTED, so one tap restarted
        // it.
        assertEquals(SleepTimer.State.STARTED, timer.sleepTimer.state)
    }

    // The stand-in's live video has two audio tracks (en, es); the audio item shows for two or more.
    @Test
    fun moreMenuOfAPlayingVideoOpensTheAudioChooser() {
        val playing = app.playFromFeed("Polar Morning (Live)")
        // The video's streams are fetched before a media item is set, so the menu is opened only
        // once an item exists.
        waitFor(20, "the video's streams") { playing.tubePlayer.player.currentMediaItem != null }
        (playing.binding.playerView.getChildAt(0) as VideoHeaderView)
            .videoHeaderNonFullscreenOverlayView!!.btnSettings.performClick()
        // The settings button sits on the header's non-fullscreen overlay; the Audio row of its
        // menu opens the chooser.
        app.row(app.activity.getString(R.string.audio), app.dialog()).performClick()

        val chooser = app.shown<ChooseAudioFragment>()
        // More than one row means both audio tracks are listed; a list with no adapter yet counts
        // as zero rows.
        waitFor(5, "its audio tracks") { (chooser.view!!.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount ?: 0) > 1 }
    }

    @Test
    fun backToHomeAfterSettingsLanguageDoneDoesNotThrow() {
        app.start()
        // The settings item is triggered through Discover's toolbar menu with no flags.
        app.fragment<DiscoverFragment>()!!.binding.toolbar.menu.performIdentifierAction(R.id.menu_settings, 0)
        app.row(app.activity.getString(R.string.language), app.dialog()).performClick()
        waitFor(10, "the language screen") { app.destination() == R.id.languageFragment }

        // The language screen's OK button leads back; the feed title showing means the home screen
        // came back up without throwing.
        app.shown<LanguageFragment>().requireView().findViewById<View>(R.id.btn_ok)!!.performClick()
        app.waitForText("Polar Morning")
        // The current destination must be home, not the language screen.
        assertEquals(R.id.homeFragment, app.destination())
    }

    @Test
    fun favouriteButtonTappedTwiceAddsThenRemovesTheSong() {
        // The section's last song: it plays to its end and the player stays on it.
        val playing = app.playFromFeed("Slow Current")
        // Waits for the player to reach this song, so the id read next is the song's and not the
        // one before it.
        waitFor(20, "the song to play") { playing.tubePlayer.playingItemState.value.id == "song0000004" }
        val id = playing.tubePlayer.playingItemState.value.id
        // runBlocking on Dispatchers.IO lets the test thread wait for the suspending query's
        // result; a non-null detail means the song is in the list.
        fun inFavorites() = runBlocking(Dispatchers.IO) { playing.playlistDao.getPlaylistDetail(id) != null }
        val favourite = playing.binding.btnFavorite
        // Maps the button's tint back to one of the two colours, or null if it is neither; a tint
        // equal to color_like gives R.color.color_like.
        fun tint() = listOf(R.color.color_like, R.color.white).firstOrNull { app.activity.getColor(it) == favourite.imageTintList?.defaultColor }

        // Each click waits for the button to be enabled, and each check waits for it to be enabled
        // again with the new tint and the stored state agreeing.
        waitFor(10, "the favourite button") { favourite.isEnabled }
        favourite.performClick()
        waitFor(10, "the song in Favorites") { inFavorites() && favourite.isEnabled && tint() == R.color.color_like }

        favourite.performClick()
        waitFor(10, "the song out of Favorites") { !inFavorites() && favourite.isEnabled && tint() == R.color.white }
    }

    @Test
    fun playbackKeepsThePlayerServiceInTheForeground() {
        // The host's part: Android creates the bound service and hands its binder to the app.
        val context = RuntimeEnvironment.getApplication()
        // create() runs the service's onCreate; its binder is then registered for the service's
        // component, so the app's bindService receives it.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, PlayerService::class.java), service.onBind(Intent())
        )

        app.playFromFeed("Polar Morning")
        // Playback must bring the service into the foreground; the shadow keeps the last
        // notification it was given.
        waitFor(10, "the service in the foreground") { shadowOf(service).lastForegroundNotification != null }
        // The app also started the service, not only bound it: the next started intent names
        // PlayerService.
        assertEquals(PlayerService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        assertFalse(shadowOf(service).isForegroundStopped)
        // The foreground notification carries the playback notification id.
        assertEquals(NotificationId.PLAYER_PLAYBACK.id, shadowOf(service).lastForegroundNotificationId)
    }
}
