package com.branobex.app.musicplayer.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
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
import com.branobex.app.musicplayer.util.navController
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

    private lateinit var activity: FragmentActivity

    @Before
    fun openTheLibrary() {
        AppDriver.deviceMedia(media.root, "Pop/First Album/Ann - One.mp3", "Pop/First Album/Ann - Two.mp3",
            "Rock/Second Album/Bob - Three.mp3", "Clips/holiday.mp4")
        activity = AppDriver.launch().get()
        waitFor(30, "home") { activity.navController().currentDestination?.id == R.id.homeFragment }
        activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        waitFor(10, "the library") { fragment<LibraryWrapperFragment>()?.view != null }
    }

    private inline fun <reified T : Fragment> fragment(): T? =
        all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isAdded }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> shown(what: String): T {
        waitFor(10, what) { fragment<T>()?.view?.isShown == true }
        return fragment<T>()!!
    }

    private fun openTab(position: Int) =
        fragment<LibraryWrapperFragment>()!!.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(position)!!.view.performClick()

    /** The list row (a RecyclerView child) showing [text]. */
    private fun row(root: View, text: String): View {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = find(root)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun songsTab(): TracksFragment {
        openTab(1)
        val tracks = shown<TracksFragment>("the music tab")
        // The list's first rows; the rest lie below the fold.
        waitFor(10, "the device's songs") { texts(tracks.requireView()).containsAll(listOf("One", "Two")) }
        return tracks
    }

    @Test
    fun libraryShowsItsVideosMusicAndPlaylistsTabs() {
        val library = fragment<LibraryWrapperFragment>()!!.requireView()
        waitFor(10, "the tab titles") { texts(library).containsAll(listOf("Videos", "Music", "Playlists")) }
        openTab(2)
        shown<PlaylistFragment>("the playlists tab")
        openTab(1)
        shown<TracksFragment>("the music tab")
    }

    @Test
    fun videosTabListsTheDevicesVideos() {
        waitFor(10, "the device's video") { "holiday" in texts(activity.window.decorView) }
    }

    @Test
    fun playAllQueuesTheLocalSongsInListOrder() {
        val tracks = songsTab()
        tracks.binding.recyclerView.findViewById<View>(R.id.btn_play_all)!!.performClick()
        val titles = tracks.musicAdapter.items.map { (it as LocalMediaItem).title }
        waitFor(10, "the queue") { tracks.tubePlayer.queueState.value.map { it.title } == titles }
        assertEquals(titles[0], tracks.tubePlayer.playingItemState.value.title)
    }

    @Test
    fun sortingByTitleReordersTheSongs() {
        val tracks = songsTab()
        tracks.binding.recyclerView.findViewById<View>(R.id.btn_sort)!!.performClick()
        val sort = shown<SortDialog>("the sort dialog")
        row(sort.requireView(), "Title").performClick()
        // Titles sort newest-first (descending) until the type is toggled.
        waitFor(10, "the songs by title") { tracks.musicAdapter.items.map { (it as LocalMediaItem).title } == listOf("Two", "Three", "One") }
    }

    private fun createPlaylist(name: String) {
        val create = shown<CreatePlaylistDialog>("the create-playlist dialog")
        create.binding.edtPlaylist.setText(name)
        create.binding.btnCreate.performClick()
    }

    @Test
    fun newPlaylistButtonCreatesAPlaylist() {
        openTab(2)
        val playlists = shown<PlaylistFragment>("the playlists tab")
        playlists.binding.btnNewPlaylist.performClick()
        createPlaylist("Road Trip")
        waitFor(10, "the new playlist") { "Road Trip" in texts(playlists.requireView()) }
    }
}
