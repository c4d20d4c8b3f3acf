/*
 * Drives the browser tab through the running app: open the browser, load a page, edit the address,
 * load a second page, then press back twice. The WebView here neither keeps history nor calls its
 * client, so loaded() plays that part after each load. Without it, back would have no entries to
 * step through.
 */
package com.branobex.app.musicplayer.ui

import android.view.View
import android.webkit.WebView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The browser tab's own jobs: back through a tab's pages, editing the address, typed links as typed. */
@RunWith(RobolectricTestRunner::class)
class BrowserJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    /**
     * JUnit makes a new instance for each test method, so every test gets its own driver.
     */
    private val app = AppDriver()

    /**
     * Back goes through the activity's dispatcher, so whichever callback the app registered
     * handles it: ending the address edit, WebView history or the blank tab.
     */
    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed()

    /** The host's part for the page [web] loads: the WebView keeps it in its history and reports its start. */
    private fun loaded(web: WebView) {
        // Records the URL just loaded as a history entry. After the second page the history holds
        // two entries, which is what lets the first back return to the first page.
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        // Reads web.url, which the history push has just set to the loaded page.
        web.webViewClient.onPageStarted(web, web.url, null)
    }

    @Test
    fun backGoesThroughATabsPagesAndTypedLinksKeepTheirCase() {
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.tabWrapperFragment)!!.performClick()
        // The tab switch finishes asynchronously, so the browser page can be null at first.
        waitFor(10, "the browser") { app.browserPage() != null }
        val first = "${server.url}/media/video000001.mpd"
        val page = app.browse(first)
        val web = page.contentWebView
        loaded(web)

        // A tap on the address edits it; back ends the editing and stays on the page.
        val address = page.binding.edtContentInput
        app.tap(address)
        app.waitDrawing("the address to edit") { address.isFocused }
        back()
        // Editing counts as ended only once the address stops being focusable; losing focus alone
        // is not enough.
        app.waitDrawing("the editing to end") { !address.isFocusable }
        // Ending the edit with back leaves the loaded address in place.
        assertEquals(first, address.text.toString())

        // A link with capitals (a storyboard page, served only by that exact name) loads as typed.
        app.tap(address)
        app.waitDrawing("the address to edit") { address.isFocused }
        val second = "${server.url}/media/video000001.sb0.M0.jpg"
        // assertSame proves the link loads into the same page rather than opening a new one.
        assertSame(page, app.browse(second))
        app.waitDrawing("the editing to end") { !address.isFocusable }
        // This is an exact string comparison, so any change to the capitals fails it.
        assertEquals(second, shadowOf(web).lastLoadedUrl)
        loaded(web)

        // Back shows the first page again, from the WebView's history.
        back()
        assertEquals(first, web.url)
        // Back only moves the WebView's history. The client still has to be told the page started
        // before the address and tab catch up, which is why the wait follows.
        web.webViewClient.onPageStarted(web, web.url, null)
        waitFor(10, "the first page") { address.text.toString() == first && page.tab.url == first }

        // On the tab's first page, back leaves it blank.
        back()
        // With no earlier history entry left, back falls through to the blank tab.
        waitFor(10, "the blank page") { page.binding.edtBlankInput.isShown && page.isBlankTab() }
    }
}
