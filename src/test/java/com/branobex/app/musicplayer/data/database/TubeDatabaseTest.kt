/*
 * Builds the app's Room database in memory, with its migrations and seeding callback, and drives
 * it through its DAOs. The tests cover the seeded playlists, playlist membership and order, a
 * download row moving through its statuses, the active tab surviving a delete, and a tag filled in
 * after a download. The streams table comes first in each test, because playlist details and
 * download rows refer to stream ids.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.db.PlaylistEntity
import com.branobex.app.musicplayer.model.db.TabEntity
import com.branobex.app.musicplayer.model.db.TagEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room database as the app builds it: playlists, downloads and tags kept through the DAOs. */
@RunWith(RobolectricTestRunner::class)
class TubeDatabaseTest {

    /**
     * It sits above the db property because Kotlin runs init blocks and property initializers in
     * the order they are written, so Utils is ready before the database is built.
     */
    init {
        // Android runs blankj's own init provider from the library manifest; Robolectric does not.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    // Built like SingletonCImpl builds it, in memory.
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TubeDatabase::class.java)
        .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3)
        .fallbackToDestructiveMigration()
        .addCallback(TubeDatabaseCallback())
        .allowMainThreadQueries()
        .build()

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh in-memory database
     * holding only what the callback seeds.
     */
    @After
    fun close() = db.close()

    /**
     * Turns a network audio StreamItem into its database entity, with a URL built from the id.
     */
    private fun song(id: String, title: String) = StreamEntityMapper.toEntity(
        StreamItem(id, url = "https://music.example/watch?v=$id", title = title, artist = "Artist",
            instanceType = StreamItem.InstanceType.NETWORK, streamType = StreamItem.StreamType.AUDIO)
    )

    @Test
    fun seededPlaylistsAndAPlaylistKeepsItsStreams() = runBlocking {
        val playlistDao = db.playlistDao()
        // The callback seeds favorites (0) and watched (1) in the background once the file is made.
        val seeded = withTimeout(10_000) {
            var playlists = playlistDao.getAllPlaylists().first()
            while (playlists.size < 2) {
                delay(20)
                playlists = playlistDao.getAllPlaylists().first()
            }
            playlists
        }
        assertEquals(setOf(0, 1), seeded.map { it.playlist.id }.toSet())
        assertEquals("sort_date_added", seeded.first().playlist.orderBy)

        playlistDao.insertPlaylist(PlaylistEntity("Road", "sort_date_added", "ic_sort_desc", null, 1L))
        // The new playlist's id is found by its name in the full list.
        val roadId = playlistDao.getAllPlaylists().first().first { it.playlist.name == "Road" }.playlist.id
        db.streamDao().addIgnores(listOf(song("a", "First"), song("b", "Second")))
        playlistDao.addToPlaylist(listOf(PlaylistDetailEntity(roadId, "a", 10L), PlaylistDetailEntity(roadId, "b", 20L)))
        // Stream b also goes into the seeded playlist 0, so it belongs to two playlists when it is
        // deleted below.
        playlistDao.insertPlaylistDetailReplace(PlaylistDetailEntity(0, "b", 30L))

        val road = playlistDao.getPlaylistById(roadId).first()!!
        assertEquals(listOf("First", "Second"), road.streams.map { it.title }.sorted())
        // By default the ids come in descending order of the detail's third value: b (20) before a
        // (10). With isReversed = false they come as a, b.
        assertEquals(listOf("b", "a"), playlistDao.getStreamIdsByPlaylistIds(roadId))
        assertEquals(listOf("a", "b"), playlistDao.getStreamIdsByPlaylistIds(roadId, isReversed = false))
        assertEquals("b", playlistDao.getPlaylistDetail("b")!!.streamId)

        playlistDao.updateOrder(roadId, "sort_title", "ic_sort_asc")
        val reordered = playlistDao.getPlaylistById(roadId).first()!!.playlist
        // updateOrder changes only the sort key and icon of the playlist it is given.
        assertEquals("sort_title" to "ic_sort_asc", reordered.orderBy to reordered.orderType)

        // Deleting a stream takes it out of every playlist.
        db.streamDao().deleteById("b")
        // Road now lists only First, and b's detail row is gone too, so neither playlist 0 nor
        // Road still holds b.
        assertEquals(listOf("First"), playlistDao.getPlaylistById(roadId).first()!!.streams.map { it.title })
        assertNull(playlistDao.getPlaylistDetail("b"))
    }

    @Test
    fun downloadRowMovesThroughItsStates() = runBlocking {
        val dao = db.downloadDao()
        val item = StreamItem("d1", url = "https://music.example/watch?v=d1", title = "Tune", artist = "Artist",
            instanceType = StreamItem.InstanceType.DOWNLOAD, streamType = StreamItem.StreamType.AUDIO,
            downloadType = DownloadEntity.DownloadType.AUDIO, status = DownloadEntity.DownloadStatus.NEW,
            quality = "128k", fileExtension = "mp3", fileMimeType = "audio/mpeg", audioUrl = "https://cdn.example/a")
        // Adding the stream row of a DOWNLOAD item also creates its download row, which is what
        // downloadDao reads below.
        db.streamDao().addIgnore(StreamEntityMapper.toEntity(item))
        // A NEW row counts as pending.
        assertEquals(listOf("d1"), dao.flowPendingAndRunningDownloadByRxDownload().first().map { it.id })

        // Progress and max are stored as Longs, so 300 and 1000 read back as 300L and 1000L.
        dao.updateById(id = "d1", progress = 300, max = 1000, status = DownloadEntity.DownloadStatus.PROCESSING)
        val running = dao.getProcessingByStreamId("d1")!!.downloadEntity!!
        assertEquals(300L to 1000L, running.progress to running.max)
        assertEquals(listOf("d1"), dao.flowPendingAndRunningDownloadByRxDownload().first().map { it.id })
        // A PROCESSING row is in the pending-and-running list but not in the pending, success or
        // failed one.
        assertEquals(emptyList<String>(), dao.flowPendingOrSuccessOrFailedDownloadByRxDownload().first().map { it.id })

        // updateUri stores the file and sets the status to SUCCESS. The row then drops out of both
        // the processing lookup and the running list.
        dao.updateUri(id = "d1", uri = "content://media/external/audio/media/5")
        assertNull(dao.getProcessingByStreamId("d1"))
        assertEquals(emptyList<String>(), dao.flowPendingAndRunningDownloadByRxDownload().first().map { it.id })
        val done = dao.getDownloads().first().single()
        assertEquals(DownloadEntity.DownloadStatus.SUCCESS, done.downloadEntity!!.status)
        assertEquals("content://media/external/audio/media/5", StreamEntityMapper.toModel(done).fileUri)

        // The row is found and deleted by its file URI, not by its id.
        dao.deleteByUri("content://media/external/audio/media/5")
        assertEquals(emptyList<String>(), dao.getDownloads().first().map { it.id })
    }

    @Test
    fun deletingATabThatIsNotActiveKeepsTheActiveTab() {
        val tabDao = db.tabDao()
        val tabs = listOf("a", "b", "c").map { TabEntity(UUID.randomUUID(), "https://$it.example/", it, null) }
        // Each insert makes the new tab the active one, so after the loop tab c is active.
        tabs.forEach { tabDao.insertTabAndSetActive(it) }
        tabDao.deleteByIdWithCheckActiveTab(tabs[0].id)
        // Both remaining rows, b and c, still carry c's id as activeId.
        assertEquals(listOf(tabs[2].id, tabs[2].id), tabDao.getAll().map { it.activeId })
    }

    @Test
    fun downloadedTagFillsATagThatOnlyHadLyrics() {
        val tagDao = db.tagDao()
        // Only lyrics are known at first, stored under the URL.
        tagDao.updateLyrics("https://music.example/watch?v=t", "la la")
        // The download fills in mediaId, title and album, and the lyrics stored earlier are kept.
        tagDao.insertOrUpdateAfterDownloadSuccess(
            TagEntity(url = "https://music.example/watch?v=t", mediaId = "42", title = "Tune", albumTitle = "Album")
        )
        val tag = tagDao.internalGetTagByMediaId("42")!!
        assertEquals(listOf("la la", "Tune", "Album"), listOf(tag.lyrics, tag.title, tag.albumTitle))
        // A tag that already has a title is left as it is.
        tagDao.insertOrUpdateAfterDownloadSuccess(TagEntity(url = null, mediaId = "42", title = "Other"))
        assertEquals("Tune", tagDao.internalGetTagByMediaId("42")!!.title)
    }
}
