package com.branobex.app.musicplayer.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.branobex.app.musicplayer.AppStartTest.Companion.texts
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeState
import com.branobex.app.musicplayer.ui.home.ErrorRefreshState
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragment
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineFragment
import com.branobex.app.musicplayer.vimusic.Innertube
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CacheDiskUtils
import java.io.File
import kotlinx.coroutines.Job
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import stubs.youtube.YouTubeServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The Library's collection menus, Discover's refresh with no network and after the feed changed, and the offline search's host. */
@RunWith(RobolectricTestRunner::class)
class LibraryMenusJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    @get:Rule
    val media = TemporaryFolder()

    private val app = AppDriver()

    /** Starts the app on the device's songs and opens the Library. */
    private fun library(): LibraryWrapperFragment {
        AppDriver.deviceMedia(media.root, "Pop/First Album/Ann - One.mp3", "Pop/First Album/Ann - Two.mp3",
            "Rock/Second Album/Bob - Three.mp3")
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.libraryFragment)!!.performClick()
        return app.shown()
    }

    /** Opens the Library's Music tab on its [tab] (albums 2, genres 3) and taps the ⋮ of the row [title]. */
    private fun musicRowMenu(tab: Int, title: String): TracksFragment {
        library().requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view.performClick()
        val tracks = app.shown<TracksFragment>()
        tracks.binding.tabLayout.getTabAt(tab)!!.view.performClick()
        app.waitForText(title, tracks.requireView())
        app.row(title, tracks.requireView()).findViewById<View>(R.id.btn_more)!!.performClick()
        return tracks
    }

    @Test
    fun anAlbumsMoreButtonInTheMusicTabAddsItsSongsToTheQueue() {
        val tracks = musicRowMenu(2, "First Album")
        val album = tracks.musicAdapter.items.filterIsInstance<LocalAlbumItem>().first { it.album == "First Album" }
        app.row(app.activity.getString(R.string.add_to_queue), app.dialog()).performClick()
        waitFor(10, "the album's songs in the queue") {
            tracks.tubePlayer.queueState.value.map { it.title } == album.tracks.map { it.title }
        }
        assertEquals(setOf("One", "Two"), album.tracks.map { it.title }.toSet())
    }

    @Test
    fun deletingAGenreInTheMusicTabDeletesItsSongsFromTheDevice() {
        val tracks = musicRowMenu(3, "Pop")
        val menu = app.pick(R.string.delete)
        app.confirmDelete()
        waitFor(10, "the genre to go") { "Pop" !in texts(tracks.requireView()) && "Rock" in texts(tracks.requireView()) }
        assertFalse(File(media.root, "Pop/First Album/Ann - One.mp3").exists())
        waitFor(10, "the menu to close") { !menu.isShown }
    }

    /** Pulls [view] down from its top as a finger does, in small steps. */
    private fun pullDown(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, dy: Int) = app.activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(time, time + dy, action, x, at[1] + 10f + dy, 0)
        )
        send(MotionEvent.ACTION_DOWN, 0)
        for (dy in 20..400 step 20) send(MotionEvent.ACTION_MOVE, dy)
        send(MotionEvent.ACTION_UP, 400)
    }

    /**
     * The host's part: on Android the view's draw calls its onAnimationEnd once its animation has run,
     * which is where the refresh layout's spinner tells its listener; Robolectric runs the animation
     * but never calls it.
     */
    private fun endSpinnerAnimation(layout: View) {
        val spinner = app.views(layout).first { it.javaClass.simpleName == "CircleImageView" }
        waitFor(10, "the spinner's animation") { spinner.animation == null }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /**
     * Waits for the feed (from the cache, or its last page from the network) and for the view model's
     * loads to end: the user pulls once it is in, as a refresh while a page loads only stops the
     * spinner. A cached feed may still load its next page once it shows. Then the screen shows the last
     * page, as a user sees it before pulling: a page shown after the pull stops the spinner, and the
     * refresh never starts.
     */
    private fun DiscoverFragment.feedIn() {
        waitFor(30, "the feed's pages") {
            ShadowLog.getLogsForTag("HomeViewModel").any { it.msg == "added cached home page" || it.msg.startsWith("added more home page") } &&
                homeViewModel.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRefreshWithTheHostUnreachableEndsInTheErrorAfterThreeRetries() {
        val discover = app.start().fragment<DiscoverFragment>()!!
        discover.feedIn()
        fun passes() = ShadowLog.getLogsForTag("HomeViewModel").count { it.msg == "start get home page" }
        // The states as the view model sets them: the error may be followed by another state at once.
        val states = CopyOnWriteArrayList<HomeState>()
        val watch = discover.lifecycleScope.launch(Dispatchers.Unconfined) { discover.homeViewModel.stateHomePage.collect { states += it } }
        val before = passes()
        // The network goes: nothing answers at the Innertube host any more.
        System.setProperty(Innertube.HOST_PROPERTY, "http://127.0.0.1:9")
        try {
            pullDown(discover.binding.swipeRefresh)
            endSpinnerAnimation(discover.binding.swipeRefresh)
            waitFor(30, "the refresh to end in its error") {
                ErrorRefreshState in states && !discover.binding.swipeRefresh.isRefreshing
            }
            watch.cancel()
            // The refresh's own pass and three retries, and none after the error.
            assertEquals(4, passes() - before)
            Thread.sleep(1000)
            assertEquals(4, passes() - before)
        } finally {
            System.setProperty(Innertube.HOST_PROPERTY, server.url)
        }
    }

    @Test
    fun aRefreshAfterTheFeedChangedShowsTheNewFeed() {
        val discover = app.start().fragment<DiscoverFragment>()!!
        discover.feedIn()
        fun pages() = ShadowLog.getLogsForTag("HomeViewModel").count { it.msg == "added home page" }
        val before = pages()
        // The feed changes: its first song has a new title at a second stand-in.
        val catalogue = media.newFile("catalogue.json").apply {
            writeText(File("stubs/stubs/youtube/catalogue.json").readText().replace("\"Polar Morning\"", "\"Polar Evening\""))
        }
        val changed = YouTubeServer(catalogue).start()
        System.setProperty(Innertube.HOST_PROPERTY, changed.url)
        try {
            pullDown(discover.binding.swipeRefresh)
            endSpinnerAnimation(discover.binding.swipeRefresh)
            // The main thread runs nothing until the view model's IO work is over, as when the feed's
            // collector runs late on a device: it sees the last state only.
            val work = discover.homeViewModel.viewModelScope.coroutineContext[Job]!!
            val end = System.currentTimeMillis() + 30_000
            while (pages() == before || work.children.any { it.isActive }) {
                assertTrue("timed out waiting for the refresh's page", System.currentTimeMillis() < end)
                Thread.sleep(20)
            }
            app.waitForText("Polar Evening", seconds = 10)
            assertFalse("Polar Morning" in app.screen())
        } finally {
            System.setProperty(Innertube.HOST_PROPERTY, server.url)
            changed.stop()
            // Blankj's disk cache outlives the test in this JVM: later tests start on the stand-in's own feed.
            CacheDiskUtils.getInstance().remove("HOME_PAGE_CACHE_KEY")
        }
    }

    @Test
    fun theOfflineAllTabShowsItsEmptyViewForAQueryWithNoMatch() {
        library().requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_search, 0)
        // A user types once the device's songs are read.
        waitFor(30, "the device's songs") { app.fragment<SearchOfflineFragment>()?.deviceMediaViewModel?.liveAllTracks?.value?.size == 3 }
        val all = app.shown<SearchOfflineAllFragment>()
        app.activity.window.decorView.findViewById<EditText>(R.id.edt_search)!!.setText("zzz")
        app.waitForText(app.activity.getString(R.string.empty_error_title), all.requireView())
    }
}
