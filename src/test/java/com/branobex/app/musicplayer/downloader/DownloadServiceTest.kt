/*
 * Runs the app's DownloadService in Robolectric against StandInServer and MediaStoreProvider. Each
 * test inserts NEW download rows through the app's DAOs, creates the service, then polls the
 * database until every row is SUCCESS or FAILED. It then checks the resulting file through the
 * content resolver. The media provider is set up before each test, and rows are inserted before
 * the service is created.
 */
package com.branobex.app.musicplayer.downloader

import com.branobex.app.musicplayer.StandInServer
import android.net.Uri
import android.os.Looper
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.TubeDatabaseProvider.AppContentProviderEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.branobex.app.musicplayer.downloader.rxdownload.DownloadService
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.ytdlp.YtDlpDownloader
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.mediastore.MediaStoreProvider

/** The download service picks up NEW rows, downloads them and moves the files into the media store. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    companion object {
        /**
         * A class rule, so one StandInServer serves every test in the class.
         */
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    @get:Rule
    val media = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as TubeApp
    /**
     * The DAOs come from the app's Hilt graph, so rows written here are the ones the service
     * reads.
     */
    private val daos = EntryPointAccessors.fromApplication(app, AppContentProviderEntryPoint::class.java)

    @Before
    fun mediaStore() {
        // The directory property must be set before the provider is created.
        System.setProperty(MediaStoreProvider.DIR_PROPERTY, media.root.path)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /**
     * Inserts a stream row with a NEW download on the IO dispatcher, off the main thread. audioUrl
     * and videoUrl are the URLs the service fetches, while url is only the item's page address.
     */
    private fun pending(id: String, type: DownloadEntity.DownloadType, url: String, audioUrl: String?, videoUrl: String? = null) =
        runBlocking(Dispatchers.IO) { daos.streamDao().addIgnore(StreamEntityMapper.toEntity(StreamItem(
            id, url = url, title = "Tune $id", artist = "Artist", album = "Album",
            instanceType = StreamItem.InstanceType.DOWNLOAD, streamType = StreamItem.StreamType.AUDIO,
            downloadType = type, status = DownloadEntity.DownloadStatus.NEW, quality = "mp3",
            fileExtension = ".mp3", fileMimeType = "audio/mpeg", audioUrl = audioUrl, videoUrl = videoUrl,
        ))) }

    /** Waits (at most a minute) until [done] holds for what [read] gives, and returns that. */
    private fun <T> awaitValue(read: () -> T, done: (T) -> Boolean): T {
        // Each pass idles the main looper so that work posted there runs, then sleeps 100 ms. On
        // timeout the last value is returned as it is, so the following asserts show the real
        // state.
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value) || System.currentTimeMillis() > deadline) return value
            Thread.sleep(100)
        }
    }

    /** The rows once none of [ids] is NEW or PROCESSING any more. */
    private fun finished(vararg ids: String): Map<String, StreamItem> = awaitValue({
        // Reads every download, maps it to a StreamItem and keeps only the given ids, keyed by id.
        runBlocking { app.downloadDao.getDownloads().first() }.map { StreamEntityMapper.toModel(it) }.filter { it.id in ids }.associateBy { it.id }
    }) { rows -> rows.values.all { it.status == DownloadEntity.DownloadStatus.SUCCESS || it.status == DownloadEntity.DownloadStatus.FAILED } }

    /**
     * Reads through the content resolver, so it works for whatever URI the service stored as
     * fileUri.
     */
    private fun bytes(uri: String) = app.contentResolver.openInputStream(Uri.parse(uri))!!.use { it.readBytes() }

    @Test
    fun pendingRowsAreDownloadedIntoTheMediaStoreAndABrokenUrlFails() {
        // The file the good row downloads, also fetched directly below to compare bytes.
        val song = "${server.url}/media/song0000003.wav"
        pending("good", DownloadEntity.DownloadType.AUDIO, "https://music.youtube.com/watch?v=song0000003", song)
        // The server has no such file, so this row must end as FAILED.
        pending("broken", DownloadEntity.DownloadType.AUDIO, "https://music.youtube.com/watch?v=missing0000", "${server.url}/media/missing0000.wav")
        // Both parts of a combined download are fetched, then ffmpeg merges them into Matroska.
        pending("combined", DownloadEntity.DownloadType.COMBINE, "https://music.youtube.com/watch?v=video000001",
            "${server.url}/media/song0000002.wav", "${server.url}/media/video000001.wav")

        // The host's part: TubeApp binds the download service, which Robolectric doesn't create.
        Robolectric.buildService(DownloadService::class.java).create()
        // Waits for all three rows together.
        val rows = finished("good", "broken", "combined")

        val good = rows.getValue("good")
        assertEquals(DownloadEntity.DownloadStatus.SUCCESS, good.status)
        // The stored file must match the served file byte for byte.
        assertArrayEquals(URL(song).readBytes(), bytes(good.fileUri!!))
        // The tag is written separately from the status, so it gets its own wait. Its album comes
        // from the row's album.
        assertEquals("Album", awaitValue({ runBlocking(Dispatchers.IO) { daos.tagDao().internalGetTagByUrl(good.url) } }) { it != null }!!.albumTitle)
        assertEquals(DownloadEntity.DownloadStatus.FAILED, rows.getValue("broken").status)
        // A failed download keeps no file.
        assertNull(rows.getValue("broken").fileUri)
        val combined = rows.getValue("combined")
        assertEquals(DownloadEntity.DownloadStatus.SUCCESS, combined.status)
        // Only the first four bytes are compared, with the header the merged file must start with.
        assertArrayEquals(byteArrayOf(0x1A, 0x45, 0xDF.toByte(), 0xA3.toByte()), bytes(combined.fileUri!!).copyOf(4))
    }

    @Test
    fun ytDlpDownloadsAMediaUrlAsMp3() {
        val song = "${server.url}/media/song0000001.wav"
        // yt-dlp is asked for the media URL's formats. The served file has exactly one, and its
        // formatId goes into the audioUrl field of a YTDL_AUDIO row.
        val format = runBlocking { YtDlpDownloader.getVideoInfo(song) }!!.formats!!.single()
        pending("ytdl", DownloadEntity.DownloadType.YTDL_AUDIO, song, format.formatId)

        Robolectric.buildService(DownloadService::class.java).create()
        val row = finished("ytdl").getValue("ytdl")

        assertEquals(DownloadEntity.DownloadStatus.SUCCESS, row.status)
        // A file that starts with an ID3 tag shows the result was written as MP3 with tags.
        assertEquals("ID3", String(bytes(row.fileUri!!).copyOf(3)))
    }
}
