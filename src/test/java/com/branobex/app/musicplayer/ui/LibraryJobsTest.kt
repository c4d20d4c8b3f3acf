/*
 * Runs the Library jobs through the running app. openTheLibrary fills the device's media with
 * three songs in two albums and one video, starts the app without the feed and opens the Library.
 * Tabs are opened by position, following the title order Videos, Music, Playlists. The asserts
 * read the adapter's items, the player's queue and the screen's texts.
 */
package com.branobex.app.musicplayer.ui

import android.view.View
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.texts
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragment
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment
import com.branobex.app.musicplayer.ui.playlist.CreatePlaylistDialog
import com.branobex.app.musicplayer.ui.playlist.PlaylistFragment
import com.branobex.app.musicplayer.ui.sort.SortDialog
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Library jobs, driven through the running app on the device's media (the media index stand-in). */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    @get:Rule
    val media = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test, so the driver is fresh every time.
     */
    private val app = AppDriver()

    @Before
    fun openTheLibrary() {
        // The media is set before start().
        AppDriver.deviceMedia(media.root, "Pop/First Album/Ann - One.mp3", "Pop/First Album/Ann - Two.mp3",
            "Rock/Second Album/Bob - Three.mp3", "Clips/holiday.mp4")
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        // Navigation finishes asynchronously, so the fragment's view may not exist yet.
        waitFor(10, "the library") { app.fragment<LibraryWrapperFragment>()?.view != null }
    }

    /**
     * Positions follow the tab order: 0 Videos, 1 Music, 2 Playlists.
     */
    private fun openTab(position: Int) =
        app.fragment<LibraryWrapperFragment>()!!.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(position)!!.view.performClick()

    private fun songsTab(): TracksFragment {
        openTab(1)
        val tracks = app.shown<TracksFragment>(10)
        // The list's first rows; the rest lie below the fold.
        waitFor(10, "the device's songs") { texts(tracks.requireView()).containsAll(listOf("One", "Two")) }
        return tracks
    }

    @Test
    fun libraryShowsItsVideosMusicAndPlaylistsTabs() {
        val library = app.fragment<LibraryWrapperFragment>()!!.requireView()
        waitFor(10, "the tab titles") { texts(library).containsAll(listOf("Videos", "Music", "Playlists")) }
        openTab(2)
        app.shown<PlaylistFragment>(10)
        openTab(1)
        app.shown<TracksFragment>(10)
    }

    @Test
    fun videosTabListsTheDevicesVideos() {
        waitFor(10, "the device's video") { "holiday" in app.screen() }
    }

    @Test
    fun playAllQueuesTheLocalSongsInListOrder() {
        val tracks = songsTab()
        tracks.binding.recyclerView.findViewById<View>(R.id.btn_play_all)!!.performClick()
        // The adapter's order is the order the queue must match.
        val titles = tracks.musicAdapter.items.map { (it as LocalMediaItem).title }
        // The queue's titles must equal the adapter's titles, in the same order.
        waitFor(10, "the queue") { tracks.tubePlayer.queueState.value.map { it.title } == titles }
        // Playback starts from the first song in the list.
        assertEquals(titles[0], tracks.tubePlayer.playingItemState.value.title)
    }

    @Test
    fun sortingByTitleReordersTheSongs() {
        val tracks = songsTab()
        tracks.binding.recyclerView.findViewById<View>(R.id.btn_sort)!!.performClick()
        val sort = app.shown<SortDialog>(10)
        app.row("Title", sort.requireView()).performClick()
        // Titles sort newest-first (descending) until the type is toggled.
        waitFor(10, "the songs by title") { tracks.musicAdapter.items.map { (it as LocalMediaItem).title } == listOf("Two", "Three", "One") }
    }

    private fun createPlaylist(name: String) {
        // Waits for the dialog that the new-playlist button opens.
        val create = app.shown<CreatePlaylistDialog>(10)
        create.binding.edtPlaylist.setText(name)
        create.binding.btnCreate.performClick()
    }

    @Test
    fun newPlaylistButtonCreatesAPlaylist() {
        openTab(2)
        val playlists = app.shown<PlaylistFragment>(10)
        playlists.binding.btnNewPlaylist.performClick()
        createPlaylist("Road Trip")
        // The new name must appear in the playlists screen's texts.
        waitFor(10, "the new playlist") { "Road Trip" in texts(playlists.requireView()) }
    }
}
