package com.branobex.app.musicplayer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.util.navController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The program's start as Android makes it: TubeApp, then the launcher activity with its splash and
 * then home, fed by the YouTube stand-in. It is also the README's start command: it prints each
 * screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()

        /** Runs the main looper (and its clock) until [done] holds, or fails after [seconds]. */
        fun waitFor(seconds: Long, what: String, done: () -> Boolean) {
            // The deadline is wall-clock, but each poll advances the looper clock by 200 ms. With
            // a 20 ms sleep per poll, 30 s of waiting can pass up to about 1500 polls, or 300 s of
            // app time.
            val end = System.currentTimeMillis() + seconds * 1000
            while (!done()) {
                assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(20)
            }
        }

        fun texts(view: View): List<String> = when {
            // A hidden view adds nothing for itself or its subtree; blank texts are dropped.
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun printScreen(activity: Activity, name: String) {
            println("---- screen: $name ----")
            texts(activity.window.decorView).forEach { println("  $it") }
        }
    }

    @Test
    fun startsWithTheSplashThenShowsTheDiscoverFeed() {
        val activity = AppDriver.launch().get()
        assertTrue(activity.application is TubeApp)
        val navController = activity.navController()
        // The splash opens the activity graph; it may already have moved on when setup() returns.
        assertEquals(R.id.splashFragment, navController.graph.startDestinationId)
        printScreen(activity, "start")

        // The after-splash ad fails at once (no fill), so the splash moves on to home.
        waitFor(30, "home") { navController.currentDestination?.id == R.id.homeFragment }
        waitFor(30, "the discover feed") { "Polar Morning" in texts(activity.window.decorView) }
        printScreen(activity, "home: discover")
    }
}
