package com.branobex.app.musicplayer.ui

import android.view.View
import android.widget.EditText
import androidx.media3.common.Player
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.player.views.MusicHeaderView
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragment
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailFragment
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineFragment
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screens whose layouts their code reads: the empty view, the album pages and the player sheet's controls. */
@RunWith(RobolectricTestRunner::class)
class LayoutJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    /**
     * A per-test folder used as the device's media root.
     */
    @get:Rule
    val media = TemporaryFolder()

    @Test
    fun anOnlineSearchWithNoResultsShowsTheEmptyView() {
        val app = AppDriver().start()
        // Runs the toolbar's search item as a tap would.
        app.fragment<DiscoverFragment>()!!.binding.toolbar.menu.performIdentifierAction(R.id.menu_search, 0)
        // The search box is added asynchronously, so it is looked up only after this wait.
        waitFor(30, "the search box") { app.activity.findViewById<EditText>(R.id.edt_search) != null }
        val box = app.activity.findViewById<EditText>(R.id.edt_search)!!
        box.setText("Zanzibar")
        // pressAction submits the query the way the keyboard's action key does.
        app.pressAction(box)
        // The empty view's title is the only proof checked; no result rows are counted.
        app.waitForText(app.activity.getString(R.string.empty_error_title))
    }

    @Test
    fun aDeviceAlbumOpensWithItsSongs() {
        // Three songs in two album folders: only One and Two are under First Album.
        AppDriver.deviceMedia(media.root, "Pop/First Album/Ann - One.mp3", "Pop/First Album/Ann - Two.mp3",
            "Rock/Second Album/Bob - Three.mp3")
        val app = AppDriver().start(feed = false)
        app.activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        // Tab 1 of the library is Music; tab 2 of the tracks screen lists albums.
        app.shown<LibraryWrapperFragment>().requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view.performClick()
        val tracks = app.shown<TracksFragment>()
        tracks.binding.tabLayout.getTabAt(2)!!.view.performClick()
        val albums = tracks.requireView()
        app.waitForText("First Album", albums)
        app.row("First Album", albums).performClick()

        val album = app.shown<AlbumDetailFragment>().requireView()
        app.waitForText("One", album)
        app.waitForText("Two", album)
        // Three's absence shows the page holds only this album's songs.
        assertTrue("Three" !in app.screen(album))
    }

    @Test
    fun anOnlineAlbumShowsItsSongsAndATapPlaysOne() {
        val app = AppDriver().start()
        val discover = app.fragment<DiscoverFragment>()!!
        // Scrolls the discover list until the album appears.
        app.waitForText("Northern Lights", scrolling = discover.binding.recyclerView)
        app.row("Northern Lights").performClick()

        val album = app.shown<AlbumDetailOnlineFragment>().requireView()
        app.waitForText("Snowfield", album)
        app.row("Snowfield", album).performClick()
        // Snowfield is the album's last song, so the player stays on it once it ends.
        waitFor(20, "the song to play") { discover.tubePlayer.player.currentMediaItem?.mediaId == "song0000002" }
        // The queue holds the album's songs in order, not just the tapped one.
        assertEquals(listOf("Polar Morning", "Snowfield"), discover.tubePlayer.queueState.value.map { it.title })
    }

    @Test
    fun theSheetsNextPreviousShuffleAndRepeatDriveThePlayer() {
        val app = AppDriver().start()
        val player = app.fragment<DiscoverFragment>()!!.tubePlayer
        app.row("Polar Morning").performClick()
        val home = app.fragment<HomeFragment>()!!
        // Playing a song expands the player sheet.
        waitFor(20, "the playing sheet") { home.playerBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED }

        fun button(id: Int): View {
            // The header is searched afresh each time instead of being kept, and a button is
            // returned only once it is shown and enabled.
            fun find() = app.views(home.binding.fragmentVideoPlaying).filterIsInstance<MusicHeaderView>().firstOrNull()?.findViewById<View>(id)
            app.waitDrawing("the sheet's ${app.activity.resources.getResourceEntryName(id)}") { find()?.run { isShown && isEnabled } == true }
            return find()!!
        }
        // Finds the queue position of the playing item, or -1 if it is absent.
        fun playing() = player.queueState.value.indexOfFirst { it.id == player.playingItemState.value.id }

        // Repeat one keeps the short songs from moving on by themselves; the queue's last song (the
        // others may have played out by now) goes back first.
        button(R.id.exo_repeat_toggle).performClick()
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        val first = playing()
        // Each pair ends back on the starting song. For example, in a two-song queue playing index
        // 1, prev goes to 0 and then next returns to 1.
        val steps = if (first < player.queueState.value.size - 1) listOf(R.id.exo_next to first + 1, R.id.exo_prev to first)
            else listOf(R.id.exo_prev to first - 1, R.id.exo_next to first)
        steps.forEach { (id, song) ->
            button(id).performClick()
            // The wait's message counts songs from 1.
            waitFor(20, "song ${song + 1} of the queue") { playing() == song }
        }

        button(R.id.exo_shuffle).performClick()
        assertTrue(player.shuffleModeEnabled)
        // Starting from repeat one, a toggle goes to repeat all, as the assert below checks.
        button(R.id.exo_repeat_toggle).performClick()
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
    }
}
