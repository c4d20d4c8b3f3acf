/*
 * Checks online search, the feed's artist cards, and the Library's device search and folder views
 * by driving the running app. Online tests go through searchOnline, which starts the app, opens
 * search from the Discover toolbar and submits a query through search. tab then switches the
 * results tab by its visible text, and page reads the nav controller's destination to tell which
 * page opened. Library tests first put files into the per-test TemporaryFolder with deviceMedia,
 * then open the Library toolbar through libraryMenu. searchDeviceSongs waits until both songs are
 * read before typing, and folders switches the video tab to folder view.
 */
package com.branobex.app.musicplayer.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.library.FolderDetailFragment
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragment
import com.branobex.app.musicplayer.ui.library.VideoFragment
import com.branobex.app.musicplayer.ui.more.MoreMenuDialog
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineFragment
import com.branobex.app.musicplayer.ui.search.online.SearchOnlineFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search and library joins, driven through the running app. */
@RunWith(RobolectricTestRunner::class)
class SearchLibraryJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    /**
     * A new empty folder per test holds the device media files, and JUnit deletes it when the test
     * ends.
     */
    @get:Rule
    val media = TemporaryFolder()

    private val app = AppDriver()

    /**
     * Null until the navigation graph has a current destination. Used to tell which online page is
     * showing.
     */
    private fun DiscoverFragment.page() = findNavController().currentDestination?.id

    /** Types [query] into the search box and presses the keyboard's search key. */
    private fun search(query: String) {
        // Looked up from the window's decor view and waited on until shown, so setText never hits
        // a missing or hidden box.
        waitFor(30, "the search box") { app.activity.window.decorView.findViewById<EditText>(R.id.edt_search)?.isShown == true }
        app.activity.window.decorView.findViewById<EditText>(R.id.edt_search)!!.apply {
            setText(query)
            // setText alone doesn't submit; the keyboard's action key is what runs the query.
            app.pressAction(this)
        }
    }

    /** Searches online for "Aurora"; returns the feed's fragment, which hosts the search. */
    private fun searchOnline(): DiscoverFragment {
        val discover = app.start().fragment<DiscoverFragment>()!!
        // performIdentifierAction runs the menu item's handler as if it had been tapped.
        discover.binding.toolbar.menu.performIdentifierAction(R.id.menu_search, 0)
        search("Aurora")
        return discover
    }

    /** Opens the results' tab named [title]. */
    private fun tab(title: Int) {
        // Finds the tab whose text equals the given string resource and clicks its view; first
        // throws if no tab matches.
        val tabs = app.shown<SearchOnlineFragment>().requireView().findViewById<TabLayout>(R.id.tab_layout)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == app.activity.getString(title) }.view.performClick()
    }

    @Test
    fun searchAlbumRowOpensTheAlbumPage() {
        val discover = searchOnline()
        tab(R.string.albums)
        app.waitForText("Northern Lights")
        app.row("Northern Lights").performClick()
        // The page is identified by its destination id, then its album argument shows which album
        // it was opened for.
        waitFor(30, "the album page") { discover.page() == R.id.albumOnlineDetailFragment }
        assertEquals("MPREb_northernlights01", app.shown<AlbumDetailOnlineFragment>().requireArguments()
            .getParcelable<OnlineAlbumItem>("album")!!.url)
    }

    @Test
    fun searchArtistRowOpensTheArtistPage() {
        val discover = searchOnline()
        // A song row's second line is its artist.
        app.waitForText("Polar Morning")
        // screen on a row gives its texts in order: title, then artist.
        assertEquals(listOf("Polar Morning", "Aurora Lane"), app.screen(app.row("Polar Morning")))
        tab(R.string.artists)
        // An artist row shows the subscribers under the name.
        app.waitForText("1.2M subscribers")
        // The subscriber text singles out the artist row, because the artist's name is also a song
        // row's second line.
        app.row("1.2M subscribers").performClick()
        waitFor(30, "the artist page") { discover.page() == R.id.artistOnlineDetailFragment }
        // The artist page lists the artist's songs.
        app.waitForText("Polar Morning")
    }

    @Test
    fun feedShowsItsArtistsAndACardOpensTheArtist() {
        val discover = app.start().fragment<DiscoverFragment>()!!
        // A card shows the artist's subscribers under the name.
        app.waitForText("1.2M subscribers", scrolling = discover.binding.recyclerView)
        app.find("Artists you may like")
        app.row("1.2M subscribers").performClick()
        waitFor(30, "the artist page") { discover.page() == R.id.artistOnlineDetailFragment }
        app.waitForText("Snowfield")
    }

    /** Starts the app, opens the Library and taps its toolbar's [item]. */
    private fun libraryMenu(item: Int) {
        app.start(feed = false)
        // Clicks the view that has the Library destination's id to switch to it.
        app.activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        app.shown<LibraryWrapperFragment>().requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(item, 0)
    }

    /** Opens the Library's search on two device songs and, once they are read, searches for "tide". */
    private fun searchDeviceSongs() {
        // Two songs under Pop; only the first has "tide" in its name.
        AppDriver.deviceMedia(media.root, "Pop/Ann - Morning Tide.mp3", "Pop/Ann - Evening.mp3")
        libraryMenu(R.id.menu_search)
        // A user types once the device's songs are read.
        waitFor(30, "the device's songs") { app.fragment<SearchOfflineFragment>()?.deviceMediaViewModel?.liveAllTracks?.value?.size == 2 }
        search("tide")
    }

    @Test
    fun librarySearchFindsADeviceSongAndPlaysItInTheShownPlayerOnATap() {
        searchDeviceSongs()
        app.waitForText("Morning Tide")
        // Only the matching song is listed, since "Evening" doesn't contain "tide".
        assertFalse("Evening" in app.screen())
        app.row("Morning Tide").performClick()
        // The player is taken from the results fragment, whose player the check expects to start
        // the song.
        val player = app.fragment<SearchOfflineAllFragment>()!!.tubePlayer
        waitFor(30, "the song to play") { player.playingItemState.value.title == "Morning Tide" }
        // The player shows, as after a tap in the Library's own lists.
        app.waitDrawing("the playing sheet") { app.sheet().state == BottomSheetBehavior.STATE_EXPANDED }
    }

    @Test
    fun aLibraryQueryRetypedAsAnotherOfTheSameLengthShowsItsSongs() {
        searchDeviceSongs()
        app.waitForText("Morning Tide")
        // Typed over the whole query: as many characters come in as go out.
        search("even")
        app.waitForText("Evening")
        // The old match must be gone, so the list follows the new query instead of keeping stale
        // rows.
        assertFalse("Morning Tide" in app.screen())
    }

    /** Opens the Library's videos tab by folders, on the device's videos in Clips and Trips. */
    private fun folders(): VideoFragment {
        // Two videos in two folders, so the folder list holds Clips and Trips.
        AppDriver.deviceMedia(media.root, "Clips/holiday.mp4", "Trips/beach.mp4")
        libraryMenu(R.id.toggle_view_settings_menu)
        // Picks the all-folders view in the dialog that the toolbar item opened.
        app.row(app.activity.getString(R.string.all_folders), app.dialog()).performClick()
        app.waitForText("Trips")
        return app.fragment<VideoFragment>()!!
    }

    @Test
    fun aFolderRowsMoreButtonOpensTheMoreMenu() {
        folders()
        app.row("Clips").performClick()
        val folder = app.shown<FolderDetailFragment>()
        app.waitForText("holiday", folder.requireView())
        app.row("holiday", folder.requireView()).findViewById<View>(R.id.btn_more)!!.performClick()
        waitFor(10, "the more menu") { app.fragment<MoreMenuDialog>() != null }
        app.find(app.activity.getString(R.string.play_next), app.dialog())
    }

    @Test
    fun theFirstReverseOfTheFoldersByNameReversesThem() {
        val videos = folders()
        // Reads folder names from the adapter's items instead of the screen, so the order is
        // checked whatever is scrolled into view.
        fun names() = videos.libraryAdapter.items.filterIsInstance<FolderItem>().map { it.name }
        // The folders start in A to Z order.
        assertEquals(listOf("Clips", "Trips"), names())
        videos.requireView().findViewById<View>(R.id.btn_sort)!!.performClick()
        // The first tap picks the name order, the second reverses it.
        repeat(2) {
            app.row(app.activity.getString(R.string.sort_name), app.dialog()).performClick()
            // Idling the main looper between taps lets the first pick's posted work run before the
            // second tap.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Trips before Clips shows that the second pick reversed the order.
        waitFor(10, "the folders Z to A") { names() == listOf("Trips", "Clips") }
    }
}
