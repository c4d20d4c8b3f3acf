package com.branobex.app.musicplayer.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.more.MoreMenuDialog
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineFragment
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import com.branobex.app.musicplayer.ui.queue.QueueFragment
import com.branobex.app.musicplayer.ui.related.RelatedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's Related and queue tabs and the album page's ⋮, through the shared observer and ⋮ listener. */
@RunWith(RobolectricTestRunner::class)
class SharedListenersJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    private val app = AppDriver()

    /**
     * The feed fragment owns the player that these tests watch; the !! fails the test if the feed
     * isn't up.
     */
    private fun player() = app.fragment<DiscoverFragment>()!!.tubePlayer

    @Test
    fun relatedTabListsThePlayingSongsRelatedItemsAndATapPlaysOne() {
        // The section's last song: it plays to its end and the player stays on it.
        app.start().waitForText("Slow Current", scrolling = app.fragment<DiscoverFragment>()!!.binding.recyclerView)
        app.row("Slow Current").performClick()
        // Waits on the playing item's id, not its title.
        waitFor(30, "the song to play") { player().playingItemState.value.id == "song0000004" }
        // The Related page comes once the song's stream info, with its related items, is in.
        val playing = app.fragment<VideoPlayingFragment>()!!
        // The pager's adapter grows to two pages once the Related page is added.
        waitFor(30, "the related page") { playing.videoPlayerBottomTabPagerAdapter.items == 2 }
        playing.binding.viewPager.currentItem = 1 // the user's swipe to it
        val related = app.shown<RelatedFragment>()
        // The stand-in's related items: the other songs and videos, the same artist's first.
        waitFor(30, "the related items") { related.relatedAdapter.items.size == 5 }
        assertEquals(listOf("Harbour Lights", "Harbour Lights (Official Video)", "Polar Morning", "Snowfield", "Polar Morning (Live)"),
            related.relatedAdapter.items.map { it.title })

        // Scrolls the Related page's first RecyclerView until Snowfield is drawn.
        app.waitForText("Snowfield", related.requireView(), app.views(related.requireView()).filterIsInstance<RecyclerView>().first())
        app.row("Snowfield", related.requireView()).performClick()
        // Checked right after the click with no wait, so the tap must update the playing item
        // before it returns.
        assertEquals("Snowfield", player().playingItemState.value.title)
        // Tapping a related item makes the whole related list the queue.
        assertEquals(related.relatedAdapter.items, player().queueState.value)
    }

    /** Adds the feed's song [title] to the queue through its ⋮ menu. */
    private fun addToQueue(title: String) {
        // Opens the ⋮ menu of the row that shows the title.
        app.row(title).findViewById<View>(R.id.btn_more)!!.performClick()
        app.row(app.activity.getString(R.string.add_to_queue), app.dialog()).performClick()
        // Waiting for the destination to leave the more-menu dialog keeps the next row lookup from
        // landing in the closing dialog.
        waitFor(10, "$title in the queue") { player().queueState.value.any { it.title == title } && app.destination() != R.id.moreMenuDialog }
    }

    @Test
    fun aTapOnTheThirdQueueRowMarksItPlaying() {
        // A queue of three, the third last: the player stays on it once it ends.
        app.start()
        // Added in order, so Harbour Lights lands third, at index 2.
        listOf("Polar Morning", "Snowfield", "Harbour Lights").forEach { addToQueue(it) }
        val queue = app.shown<QueueFragment>()
        // The queue's list is the first RecyclerView in its view tree.
        val list = app.views(queue.requireView()).filterIsInstance<RecyclerView>().first()
        app.waitForText("Harbour Lights", queue.requireView(), list)
        app.row("Harbour Lights", queue.requireView()).performClick()

        // The row is redrawn on the next layout after the change; the sheet's MotionLayout lays the
        // queue out as the window draws.
        app.waitDrawing("the third row to be marked playing", 30) {
            // Three conditions must hold together: adapter index 2, the player on the third song,
            // and the row's background equal to the adapter's playing color. If the row can't be
            // found, runCatching turns the failure into a 200 px scroll and a null, so this round
            // fails and the next one retries with the row nearer.
            queue.queueAdapter.playingIndex == 2 && player().playingItemState.value.id == "song0000003" &&
                (runCatching { app.row("Harbour Lights", queue.requireView()) }.getOrElse { list.scrollBy(0, 200); null }?.background as? ColorDrawable)?.color == queue.queueAdapter.playingItemBackgroundColor
        }
    }

    @Test
    fun anOnlineAlbumSongsMoreButtonOpensItsMenu() {
        app.start()
        app.waitForText("Northern Lights", scrolling = app.fragment<DiscoverFragment>()!!.binding.recyclerView)
        app.row("Northern Lights").performClick()
        val album = app.shown<AlbumDetailOnlineFragment>()
        app.waitForText("Snowfield", album.requireView())
        app.row("Snowfield", album.requireView()).findViewById<View>(R.id.btn_more)!!.performClick()

        // The menu is known to be open by the nav destination, not by its views.
        waitFor(10, "the more menu") { app.destination() == R.id.moreMenuDialog }
        // The drawn texts are captured first, to check what is on screen and to serve as the
        // failure message.
        val shown = app.screen(app.dialog())
        val menu = app.fragment<MoreMenuDialog>()!!
        // The menu's extra carries the stream of the row that was tapped.
        assertEquals("Snowfield", (menu.args.menu.extra as MoreStreamItem).stream.title)
        // The exact items and their order for an online album song, compared by title.
        assertEquals(listOf(MoreMenuItem.download, MoreMenuItem.playNext, MoreMenuItem.addToQueue, MoreMenuItem.addToPlaylist,
            MoreMenuItem.goToArtist, MoreMenuItem.timer, MoreMenuItem.share).map { it.title },
            menu.moreMenuAdapter.items.map { it.title })
        // The first two items must actually be drawn in the dialog, not only present in the
        // adapter.
        assertTrue(shown.toString(), shown.containsAll(listOf(MoreMenuItem.download.title, MoreMenuItem.playNext.title)))
    }
}
