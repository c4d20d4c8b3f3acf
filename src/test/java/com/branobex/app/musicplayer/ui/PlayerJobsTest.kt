package com.branobex.app.musicplayer.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import com.branobex.app.musicplayer.util.navController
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

    private fun home(): FragmentActivity {
        val activity = AppDriver.launch().get()
        waitFor(30, "home") { activity.navController().currentDestination?.id == R.id.homeFragment }
        waitFor(30, "the discover feed") { "Polar Morning" in texts(activity.window.decorView) }
        return activity
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The list row (a RecyclerView's child) showing [text]. */
    private fun row(root: View, text: String): View {
        var v: View = views(root).first { it.isShown && it is TextView && it.text.toString() == text }
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        fragments(activity).filterIsInstance<T>().first()

    private fun dialog(activity: FragmentActivity): View {
        fun shown() = fragments(activity).filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        waitFor(10, "a dialog") { shown() != null }
        return shown()!!.requireDialog().window!!.decorView
    }

    private fun tubePlayer(activity: FragmentActivity): TubePlayer = fragment<DiscoverFragment>(activity).tubePlayer

    private fun openMoreMenu(activity: FragmentActivity, title: String) {
        row(activity.window.decorView, title).findViewById<View>(R.id.btn_more)!!.performClick()
        waitFor(10, "the more menu") { activity.navController().currentDestination?.id == R.id.moreMenuDialog }
    }

    @Test
    fun playingASongOpensTheNowPlayingSheet() {
        val activity = home()
        val player = tubePlayer(activity)
        // Robolectric's audio output may take a short song to its end between two checks, so
        // what plays is recorded as it changes.
        val played = mutableListOf<Pair<String?, PlayerState>>()
        player.addListener(object : Player.Listener {
            override fun onEvents(p: Player, events: Player.Events) {
                played += player.player.currentMediaItem?.mediaId to player.playerState.value
            }
        })
        row(activity.window.decorView, "Polar Morning").performClick()
        val sheet = fragment<HomeFragment>(activity).playerBehavior!!
        waitFor(20, "the playing sheet") { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        waitFor(20, "the song to play") { ("song0000001" to PlayerState.STATE_PLAYING) in played }

        // The sheet shows the song the player is on.
        val sheetView = fragment<HomeFragment>(activity).binding.fragmentVideoPlaying
        waitFor(10, "its title") { played.last { it.first != null }.first.let { id -> player.queueState.value.first { it.id == id }.title } in texts(sheetView) }
    }

    @Test
    fun moreMenuPlaysNextAndAddsToQueue() {
        val activity = home()
        val player = tubePlayer(activity)
        openMoreMenu(activity, "Polar Morning")
        row(dialog(activity), activity.getString(R.string.play_next)).performClick()
        // Nothing was playing, so the song starts at once.
        waitFor(20, "the song to play") { player.player.currentMediaItem?.mediaId == "song0000001" }

        openMoreMenu(activity, "Harbour Lights")
        row(dialog(activity), activity.getString(R.string.add_to_queue)).performClick()
        waitFor(10, "the queue") { player.queueState.value.map { it.id } == listOf("song0000001", "song0000003") }
    }

    @Test
    fun backFromHomeShowsTheExitAdThenFinishes() {
        val activity = home()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(10, "the exit sheet") { activity.navController().currentDestination?.id == R.id.exitAdFragment }
        // No ad fills; the sheet's exit button closes the app.
        dialog(activity).findViewById<View>(R.id.btn_exit)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
