/*
 * Uses Robolectric's DownloadManager with one shadow change, then sends the platform's
 * download-complete broadcast for two of three PROCESSING rows. A successful download gets SUCCESS
 * with its destination file as fileUri and a tag keyed by the row's URL. A failed one gets FAILED.
 * A row whose id was never broadcast stays PROCESSING. Rows are matched only through
 * systemDownloadId, and the receiver's database work is awaited by polling.
 */
package com.branobex.app.musicplayer.downloader

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.net.Uri
import android.os.Looper
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.TubeDatabaseProvider.AppContentProviderEntryPoint
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager

/** The manifest's receiver turns DownloadManager's completion broadcast into the row's status and file. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemDownloadManagerReceiverTest.OutsideMediaStore::class])
class SystemDownloadManagerReceiverTest {
    /** Robolectric's query answers no COLUMN_MEDIAPROVIDER_URI; here it is there and empty, as for a file outside the media store. */
    @Implements(DownloadManager::class)
    class OutsideMediaStore : ShadowDownloadManager() {
        /**
         * Wraps the normal query so that COLUMN_MEDIAPROVIDER_URI resolves to the index MEDIA_URI,
         * which reads as null. Every other column passes through to Robolectric's cursor.
         */
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            override fun getColumnIndexOrThrow(columnName: String) =
                if (columnName == DownloadManager.COLUMN_MEDIAPROVIDER_URI) MEDIA_URI else super.getColumnIndexOrThrow(columnName)

            override fun getString(columnIndex: Int): String? = if (columnIndex == MEDIA_URI) null else super.getString(columnIndex)
        }

        private companion object {
            /**
             * An index well past the real columns, so it cannot clash with one the wrapped cursor
             * really has.
             */
            const val MEDIA_URI = 100
        }
    }

    private val app = RuntimeEnvironment.getApplication() as TubeApp
    private val daos = EntryPointAccessors.fromApplication(app, AppContentProviderEntryPoint::class.java)

    /** The database is read off the main thread, as the app reads it. */
    private fun <T> db(read: () -> T): T = runBlocking(Dispatchers.IO) { read() }

    /**
     * Looks a row up by its DownloadManager id; the !! makes the test fail if no row has that id.
     */
    private fun row(systemId: Long) = db { app.downloadDao.getDownloadBySystemDownloadId(systemId)!! }
    private fun status(systemId: Long) = row(systemId).downloadEntity!!.status
    private fun tag(url: String) = db { daos.tagDao().internalGetTagByUrl(url) }

    @Test
    fun completionBroadcastUpdatesTheRowOfItsDownloadId() {
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Enqueues a request saved under filesDir, then sets its status on the shadow request,
        // which the shadow query reports.
        fun enqueue(name: String, status: Int) = manager.enqueue(
            DownloadManager.Request(Uri.parse("http://127.0.0.1/$name.mp3")).setTitle(name)
                .setDestinationUri(Uri.fromFile(File(app.filesDir, "$name.mp3")))
        ).also { shadowOf(shadowOf(manager).getRequest(it)).setStatus(status) }
        val done = enqueue("done", DownloadManager.STATUS_SUCCESSFUL)
        val failed = enqueue("failed", DownloadManager.STATUS_FAILED)
        // An id with a row but no broadcast. No request is enqueued after failed, so none is given
        // this id here.
        val other = failed + 1
        // Each row starts as PROCESSING and carries its DownloadManager id as systemDownloadId.
        listOf(done, failed, other).forEach { system ->
            db { daos.streamDao().addIgnore(StreamEntityMapper.toEntity(StreamItem(
                "s$system", url = "https://music.youtube.com/watch?v=s$system", title = "Song", artist = "Artist",
                instanceType = StreamItem.InstanceType.DOWNLOAD, downloadType = DownloadEntity.DownloadType.AUDIO,
                status = DownloadEntity.DownloadStatus.PROCESSING, systemDownloadId = system,
            ))) }
        }

        listOf(done, failed).forEach {
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, it))
        }
        // Idling the main looper delivers the broadcasts to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // The receiver's database work finishes later, so the test polls for up to 10 s until both
        // statuses have changed and the done row's tag exists.
        val deadline = System.currentTimeMillis() + 10_000
        while ((status(done) == DownloadEntity.DownloadStatus.PROCESSING || status(failed) == DownloadEntity.DownloadStatus.PROCESSING ||
                tag("https://music.youtube.com/watch?v=s$done") == null) &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)

        val fileUri = Uri.fromFile(File(app.filesDir, "done.mp3")).toString()
        assertEquals(DownloadEntity.DownloadStatus.SUCCESS, status(done))
        assertEquals(fileUri, StreamEntityMapper.toModel(row(done)).fileUri)
        // The tag's mediaId holds the same file URI.
        assertEquals(fileUri, tag("https://music.youtube.com/watch?v=s$done")!!.mediaId)
        assertEquals(DownloadEntity.DownloadStatus.FAILED, status(failed))
        // A download id that no broadcast named leaves its row untouched.
        assertEquals(DownloadEntity.DownloadStatus.PROCESSING, status(other))
    }
}
