/*
 * Drives the app under Robolectric through its own views against one StandInServer shared by every
 * test in the class, checking the Discover feed, a song's menu, online search and the search
 * chips. Each test starts the app through an AppDriver, acts on rows, menus or the search box, and
 * then polls with AppStartTest.waitFor until the screen or the player reaches the expected state.
 * The discover fragment's inner navigation destination tells which page is open. The last test
 * points Innertube's host property elsewhere and sets it back to the server's url in a finally
 * block, so later tests reach the server again.
 */
package com.branobex.app.musicplayer.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import androidx.media3.common.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppStartTest
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.more.MoreMenuDialog
import com.branobex.app.musicplayer.ui.search.online.SearchOnlineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.blankj.utilcode.util.CacheDiskUtils
import com.branobex.app.musicplayer.util.AppConstants
import com.branobex.app.musicplayer.vimusic.Innertube
import com.google.android.material.chip.Chip
import java.time.Duration

/** The Discover (online music) jobs and the online search, driven through the running app's own views. */
@RunWith(RobolectricTestRunner::class)
class OnlineJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    /**
     * A fresh driver for each test, since JUnit makes a new instance of the class for every test
     * method.
     */
    private val app = AppDriver()

    /** Starts the app and waits for the discover feed. */
    private fun startOnDiscover(): DiscoverFragment = app.start().fragment<DiscoverFragment>()!!

    /**
     * Null when the controller has no current destination, so waits that compare it with a page id
     * keep polling.
     */
    private fun innerDestination(discover: DiscoverFragment) = discover.findNavController().currentDestination?.id

    @Test
    fun tappingAFeedSongPlaysItWithItsSectionAsQueueAndShowsThePlayer() {
        val discover = startOnDiscover()
        val player = discover.tubePlayer
        // Robolectric's audio output may take a short song to its end between two checks, so what
        // plays is recorded as it changes.
        val played = mutableListOf<String>()
        player.addListener(object : Player.Listener {
            override fun onEvents(p: Player, events: Player.Events) { p.currentMediaItem?.mediaId?.let { played += it } }
        })
        app.row("Polar Morning").performClick()

        AppStartTest.waitFor(30, "the song to be playing") { played.isNotEmpty() }
        // The first id heard, not the current one, because the song may already have ended by now.
        assertEquals("song0000001", played.first())
        // The queue is the tapped song's section: its four titles in order, starting with the
        // tapped one.
        assertEquals(listOf("Polar Morning", "Snowfield", "Harbour Lights", "Slow Current"), player.queueState.value.map { it.title })
        val home = app.fragment<HomeFragment>()!!
        AppStartTest.waitFor(30, "the player sheet to open") { home.playerBehavior?.state == BottomSheetBehavior.STATE_EXPANDED }
    }

    @Test
    fun goToArtistFromASongsMenuOpensTheArtistPage() {
        val discover = startOnDiscover()
        // The row's own more button rather than the row, so the menu opens instead of playback
        // starting.
        app.row("Polar Morning").findViewById<View>(R.id.btn_more)!!.performClick()

        AppStartTest.waitFor(30, "the more menu") { app.fragment<MoreMenuDialog>() != null }
        // Finds the menu item among the dialog's views by its localised label.
        app.row(app.activity.getString(R.string.go_to_artist), app.dialog()).performClick()

        AppStartTest.waitFor(30, "the artist page") { innerDestination(discover) == R.id.artistOnlineDetailFragment }
        app.waitForText("Aurora Lane")
        // Harbour Lights is in the feed but not on this page, so its absence shows the artist's
        // list rather than the feed behind it; the message carries the screen's texts if the wait
        // fails.
        AppStartTest.waitFor(30, "the artist's songs alone, not the feed: ${app.screen()}") {
            app.screen().containsAll(listOf("Polar Morning", "Snowfield")) && "Harbour Lights" !in app.screen()
        }
    }

    @Test
    fun searchingOnlineShowsTheMatchingSongs() {
        val discover = startOnDiscover()
        // Runs the toolbar's search item the way a tap on it would.
        discover.binding.toolbar.menu.performIdentifierAction(R.id.menu_search, 0)

        AppStartTest.waitFor(30, "the search page") { innerDestination(discover) == R.id.searchWrapperPage }
        // The box belongs to the page reached by navigation, so it gets its own wait after the
        // destination changes.
        AppStartTest.waitFor(30, "the search box") { app.activity.findViewById<EditText>(R.id.edt_search) != null }
        val box = app.activity.findViewById<EditText>(R.id.edt_search)!!
        box.setText("Harbour")
        app.pressAction(box)

        // The results' list, not the suggestions that typing shows over it.
        app.waitForText("Harbour Lights", root = app.shown<SearchOnlineFragment>().requireView())
        // Polar Morning does not match the query, so seeing it would mean the results were not
        // filtered.
        assertTrue(app.screen().toString(), "Polar Morning" !in app.screen())
    }

    @Test
    fun discoversSearchChipsShowOnceWhenTheUserComesBackToTheApp() {
        // No feed: nothing answers at the Innertube host, and none is cached.
        CacheDiskUtils.getInstance().remove("HOME_PAGE_CACHE_KEY")
        System.setProperty(Innertube.HOST_PROPERTY, "http://127.0.0.1:9")
        try {
            app.start(feed = false)
            // Only chips on screen count, so chips held in a hidden view cannot make the list look
            // doubled.
            fun chips() = app.views().filterIsInstance<Chip>().filter { it.isShown }.map { it.text.toString() }
            AppStartTest.waitFor(30, "the search chips") { chips().isNotEmpty() }
            // The user leaves the app and comes back to it.
            app.controller.pause().stop()
            app.controller.start().resume()
            // Lets the main looper run up to a second of posted work from pause, stop, start and
            // resume before the chips are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // An exact match with the suggestion list, so chips added a second time on resume fail
            // the check.
            assertEquals(AppConstants.suggestions, chips())
        } finally {
            System.setProperty(Innertube.HOST_PROPERTY, server.url)
        }
    }
}
