package com.branobex.app.musicplayer.ui

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.texts
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.model.db.DownloadEntity.DownloadStatus
import com.branobex.app.musicplayer.model.db.DownloadEntity.DownloadType
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.ui.download.DownloadFragment
import com.branobex.app.musicplayer.ui.downloader.DownloaderQualityFragment
import com.branobex.app.musicplayer.ui.quality.QualityTwoServersFragment
import com.branobex.app.musicplayer.ui.rate.RateFragment
import com.branobex.app.musicplayer.ui.tab.TabsFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import java.net.URL

/** The download jobs: a song from its ⋮ on each server, a link from the browser tab through yt-dlp, the browser's tabs. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    /**
     * Android's DownloadManager as the host runs it: its query also answers the media index entry
     * that the host's scan of the finished file made (Robolectric's has no such column).
     */
    @Implements(DownloadManager::class)
    class HostDownloadManager : ShadowDownloadManager() {
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            override fun getColumnIndexOrThrow(columnName: String) =
                if (columnName == DownloadManager.COLUMN_MEDIAPROVIDER_URI) MEDIA_URI else super.getColumnIndexOrThrow(columnName)

            override fun getString(columnIndex: Int): String? =
                if (columnIndex == MEDIA_URI) scanned[getLong(getColumnIndex(DownloadManager.COLUMN_ID))] else super.getString(columnIndex)
        }

        companion object {
            const val MEDIA_URI = 100
            val scanned = HashMap<Long, String>()
        }
    }

    @get:Rule
    val media = TemporaryFolder()

    private val app = AppDriver()

    private fun downloads(): List<StreamItem> =
        runBlocking { TubeApp.instance.downloadDao.getDownloads().first() }.map { StreamEntityMapper.toModel(it) }

    /** Waits until the download of [title] has ended, and returns it. */
    private fun finished(title: String): StreamItem {
        waitFor(90, "the download of $title") { downloads().any { it.title == title && it.status in listOf(DownloadStatus.SUCCESS, DownloadStatus.FAILED) } }
        return downloads().first { it.title == title }
    }

    /** The file of [item]'s media index entry, or null if it has none. */
    private fun mediaData(item: StreamItem): String? =
        app.activity.contentResolver.query(Uri.parse(item.fileUri), arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { if (it.moveToFirst()) it.getString(0) else null }

    private fun assertInMediaIndex(item: StreamItem) {
        assertEquals(item.toString(), DownloadStatus.SUCCESS, item.status)
        assertTrue(item.toString(), File(mediaData(item)!!).length() > 0)
    }

    /** Downloads [title] from its ⋮ in the feed, on server tab [server]; returns the sheet. */
    private fun downloadFromMenu(title: String, server: Int): QualityTwoServersFragment {
        app.row(title).findViewById<View>(R.id.btn_more)!!.performClick()
        app.row(app.activity.getString(R.string.download), app.dialog()).performClick()
        val sheet = app.shown<QualityTwoServersFragment>()
        val view = sheet.requireView()
        view.findViewById<TabLayout>(R.id.tab_servers)!!.getTabAt(server)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the server's list starts loading
        waitFor(30, "the formats of $title") { view.findViewById<View>(R.id.btn_ok)!!.isShown && app.activity.getString(R.string.audio) in texts(view) }
        view.findViewById<View>(R.id.btn_ok)!!.performClick()
        return sheet
    }

    /** Closes the dialogs on screen as the user does, with back. */
    private fun closeDialogs() {
        while (true) {
            val top = app.fragments().filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true } ?: return
            top.requireDialog().onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** What the host's DownloadManager does for each request: fetch, scan into the media index, announce. */
    private fun runSystemDownloads() {
        val manager = shadowOf(app.activity.getSystemService(DownloadManager::class.java))
        waitFor(10, "a system download") { manager.requestCount > 0 }
        (0L..manager.requestCount).mapNotNull { id -> manager.getRequest(id)?.let { id to shadowOf(it) } }.forEach { (id, request) ->
            val file = File(request.destination.path!!).apply { parentFile!!.mkdirs() }
            file.writeBytes(URL(request.uri.toString()).readBytes())
            HostDownloadManager.scanned[id] = app.activity.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.DISPLAY_NAME, file.name) })!!.toString()
            request.status = DownloadManager.STATUS_SUCCESSFUL
            app.activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
    }

    @Test
    @Config(shadows = [HostDownloadManager::class])
    fun aSongDownloadsFromItsMenuOnEachServer() {
        AppDriver.deviceMedia(media.root)
        AppDriver.downloadService()
        app.start()

        val sheet = downloadFromMenu("Polar Morning", 0)
        waitFor(10, "the sheet to close") { !sheet.isAdded }
        assertInMediaIndex(finished("Polar Morning"))
        closeDialogs()

        downloadFromMenu("Snowfield", 1)
        runSystemDownloads()
        assertInMediaIndex(finished("Snowfield"))
        // With a download done, the rate screen follows the second.
        app.shown<RateFragment>()
        closeDialogs()

        // Deleting a download from the downloads tab's ⋮ removes its row, its file and its media entry.
        val polar = finished("Polar Morning")
        val file = File(mediaData(polar)!!)
        app.activity.findViewById<View>(R.id.downloadFragment)!!.performClick()
        val list = app.shown<DownloadFragment>().requireView()
        app.waitForText("Snowfield", list)
        app.row("Polar Morning", list).findViewById<View>(R.id.btn_more)!!.performClick()
        app.pick(R.string.delete)
        app.confirmDelete()
        waitFor(10, "the row to go") { "Polar Morning" !in texts(list) && "Snowfield" in texts(list) }
        assertFalse(file.exists())
        assertNull(mediaData(polar))

        // The filter tabs: a song is no video, but is audio.
        val filter = list.findViewById<TabLayout>(R.id.tab_layout)!!
        filter.getTabAt(1)!!.view.performClick()
        waitFor(10, "no videos") { "Snowfield" !in texts(list) }
        filter.getTabAt(2)!!.view.performClick()
        app.waitForText("Snowfield", list)
    }

    /** Opens [link] as the user does and as the WebView reports it, then the download sheet for it. */
    private fun downloadSheet(link: String): DownloaderQualityFragment {
        val tab = app.browse(link)
        val web = tab.contentWebView
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        // The host's part: the WebView reports the page it starts to load.
        web.webViewClient.onPageStarted(web, link, null)
        tab.binding.btnDownloadAvailable.performClick()
        return app.shown()
    }

    @Test
    fun aLinkOpenedInTheBrowserDownloadsThroughYtDlp() {
        AppDriver.deviceMedia(media.root)
        AppDriver.downloadService()
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.tabWrapperFragment)!!.performClick()
        waitFor(10, "the browser") { app.browserPage() != null }

        // yt-dlp can't read a link the stand-in doesn't serve.
        var sheet = downloadSheet("${server.url}/media/missing.mp4")
        waitFor(60, "the sheet's error") { sheet.binding.tvError.isShown }
        sheet.binding.btnClose.performClick()

        sheet = downloadSheet("${server.url}/media/video000001.18.mp4")
        sheet.binding.tabServers.getTabAt(0)!!.view.performClick()
        waitFor(60, "the link's formats") { sheet.binding.btnOk.isShown && sheet.binding.recyclerView.childCount > 0 }
        sheet.binding.btnOk.performClick()
        waitFor(10, "the link's row") { downloads().isNotEmpty() }
        assertInMediaIndex(finished(downloads().single().title))
        closeDialogs()

        // A DASH manifest's video-only format brings its audio along, and ffmpeg merges the two.
        sheet = downloadSheet("${server.url}/media/video000001.mpd")
        sheet.binding.tabServers.getTabAt(0)!!.view.performClick()
        waitFor(60, "the manifest's formats") { sheet.binding.btnOk.isShown && "360p" in texts(sheet.binding.recyclerView) }
        app.row("360p", sheet.binding.recyclerView).performClick()
        sheet.binding.btnOk.performClick()
        waitFor(10, "the merge's row") { downloads().any { it.downloadType == DownloadType.YTDL_COMBINE } }
        val merged = finished(downloads().first { it.downloadType == DownloadType.YTDL_COMBINE }.title)
        assertInMediaIndex(merged)
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", mediaData(merged)).start()
        assertEquals(listOf("audio", "video"), probe.inputStream.bufferedReader().readLines().filter { it.isNotBlank() }.sorted())
    }

    /** Opens the tabs list from the page on screen. */
    private fun tabs(): View {
        app.browserPage()!!.binding.tvContentTabCount.performClick()
        return app.shown<TabsFragment>().requireView()
    }

    @Test
    fun browserTabsOpenSwitchAndClose() {
        app.start(feed = false)
        app.activity.findViewById<View>(R.id.tabWrapperFragment)!!.performClick()
        waitFor(10, "the browser") { app.browserPage() != null }
        val first = app.browse("https://first.example")

        tabs().findViewById<View>(R.id.tv_new_tab)!!.performClick()
        waitFor(10, "the new tab") { app.browserPage()?.isBlankTab() == true }
        app.browse("https://second.example")
        assertEquals(listOf("https://first.example", "https://second.example"), app.browserPage()!!.viewModel.stateTabs.value.map { it.url })

        // Switching back to the first tab shows its page.
        var list = tabs()
        app.waitForText("https://first.example", list)
        app.row("https://first.example", list).performClick()
        waitFor(10, "the first page") { app.browserPage() == first && first.isActiveTab() }

        // Closing the first tab leaves the second, whose page then shows.
        list = tabs()
        app.waitForText("https://first.example", list)
        app.row("https://first.example", list).findViewById<View>(R.id.btn_close)!!.performClick()
        waitFor(10, "the first tab to close") { "https://first.example" !in texts(list) && "https://second.example" in texts(list) }
        app.activity.onBackPressedDispatcher.onBackPressed()
        waitFor(10, "the second page") { app.browserPage()?.tab?.url == "https://second.example" }
    }
}
