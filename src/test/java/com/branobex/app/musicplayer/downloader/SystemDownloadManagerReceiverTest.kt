package com.branobex.app.musicplayer.downloader

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manifest's receiver turns DownloadManager's completion broadcast into the row's status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DownloadTestApp::class)
class SystemDownloadManagerReceiverTest {
    private val app = RuntimeEnvironment.getApplication() as DownloadTestApp

    @Test
    fun completionBroadcastUpdatesTheRowOfItsDownloadId() {
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val systemId = manager.enqueue(DownloadManager.Request(Uri.parse("http://127.0.0.1/song.mp3")).setTitle("Song"))
        listOf("mine" to systemId, "other" to systemId + 1).forEach { (id, system) ->
            app.db.streamDao().addIgnore(StreamEntityMapper.toEntity(StreamItem(
                id, url = "https://music.youtube.com/watch?v=$id", title = "Song",
                instanceType = StreamItem.InstanceType.DOWNLOAD, downloadType = DownloadEntity.DownloadType.AUDIO,
                status = DownloadEntity.DownloadStatus.PROCESSING, systemDownloadId = system,
            )))
        }
        shadowOf(shadowOf(manager).getRequest(systemId)).setStatus(DownloadManager.STATUS_FAILED)

        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, systemId))
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 10_000
        while (app.db.downloadDao().getDownloadBySystemDownloadId(systemId)!!.downloadEntity!!.status ==
            DownloadEntity.DownloadStatus.PROCESSING && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals(DownloadEntity.DownloadStatus.FAILED, app.db.downloadDao().getDownloadBySystemDownloadId(systemId)!!.downloadEntity!!.status)
        assertEquals(DownloadEntity.DownloadStatus.PROCESSING, app.db.downloadDao().getDownloadBySystemDownloadId(systemId + 1)!!.downloadEntity!!.status)
    }
}
