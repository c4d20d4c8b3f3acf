package com.branobex.app.musicplayer.ui

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppStartTest
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.MainActivity
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.more.MoreMenuDialog
import com.branobex.app.musicplayer.util.navController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Discover (online music) jobs and the online search, driven through the running app's own views. */
@RunWith(RobolectricTestRunner::class)
class OnlineJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    private lateinit var activity: MainActivity

    /** Starts the app and waits for the discover feed. */
    private fun startOnDiscover(): DiscoverFragment {
        activity = AppDriver.launch().get()
        AppStartTest.waitFor(30, "home") { activity.navController().currentDestination?.id == R.id.homeFragment }
        AppStartTest.waitFor(30, "the discover feed") { "Polar Morning" in screen() }
        return fragments(activity.supportFragmentManager).filterIsInstance<DiscoverFragment>().single()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun screen(): List<String> = AppStartTest.texts(activity.window.decorView)

    private fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text?.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The list row (the child of a RecyclerView) that shows [text]. */
    private fun row(text: String, root: View = activity.window.decorView): View {
        var view: View = find(root, text) ?: throw AssertionError("no \"$text\" on screen: ${screen()}")
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun waitForText(text: String, scrolling: RecyclerView? = null) = try {
        // A list lays out only the rows in view, so the feed is scrolled down until the text shows.
        AppStartTest.waitFor(30, "\"$text\"") { text in screen() || run { scrolling?.scrollBy(0, 200); false } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; on screen: ${screen()}")
    }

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
        row("Polar Morning").performClick()

        AppStartTest.waitFor(30, "the song to be playing") { played.isNotEmpty() }
        assertEquals("song0000001", played.first())
        assertEquals(listOf("Polar Morning", "Snowfield", "Harbour Lights", "Slow Current"), player.queueState.value.map { it.title })
        val home = fragments(activity.supportFragmentManager).filterIsInstance<HomeFragment>().single()
        AppStartTest.waitFor(30, "the player sheet to open") { home.playerBehavior?.state == BottomSheetBehavior.STATE_EXPANDED }
    }

    @Test
    fun goToArtistFromASongsMenuOpensTheArtistPage() {
        val discover = startOnDiscover()
        row("Polar Morning").findViewById<View>(R.id.btn_more)!!.performClick()

        lateinit var menu: MoreMenuDialog
        AppStartTest.waitFor(30, "the more menu") {
            fragments(activity.supportFragmentManager).filterIsInstance<MoreMenuDialog>().firstOrNull()?.also { menu = it } != null
        }
        val menuRoot = (menu as DialogFragment).requireDialog().window!!.decorView
        row(activity.getString(R.string.go_to_artist), menuRoot).performClick()

        AppStartTest.waitFor(30, "the artist page") { innerDestination(discover) == R.id.artistOnlineDetailFragment }
        waitForText("Aurora Lane")
        AppStartTest.waitFor(30, "the artist's songs alone, not the feed: ${screen()}") {
            screen().containsAll(listOf("Polar Morning", "Snowfield")) && "Harbour Lights" !in screen()
        }
    }

    @Test
    fun searchingOnlineShowsTheMatchingSongs() {
        val discover = startOnDiscover()
        discover.binding.toolbar.menu.performIdentifierAction(R.id.menu_search, 0)

        AppStartTest.waitFor(30, "the search page") { innerDestination(discover) == R.id.searchWrapperPage }
        AppStartTest.waitFor(30, "the search box") { activity.window.decorView.findViewById<EditText>(R.id.edt_search) != null }
        val box = activity.window.decorView.findViewById<EditText>(R.id.edt_search)!!
        box.setText("Harbour")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        waitForText("Harbour Lights")
        assertTrue(screen().toString(), "Polar Morning" !in screen())
    }
}
