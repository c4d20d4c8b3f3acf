/*
 * Writes a folder of fake media files and puts MediaStoreProvider in place as the "media" content
 * provider over that folder. It then runs DeviceMediaViewModel's track and video scans and checks
 * the LiveData they post. The expected counts per artist, album and genre all follow from the file
 * paths. Setup order matters: the files exist and the directory property is set before the
 * provider is created, and Utils, PreferenceHelper and permissions are set before the view model
 * is made.
 */
package com.branobex.app.musicplayer.data.device

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.branobex.app.musicplayer.data.database.TubeDatabase
import com.branobex.app.musicplayer.data.repository.DownloadRepoImpl
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadByUriUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadUseCase
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.util.AppPermissionUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.mediastore.MediaStoreProvider
import java.io.File

/** The device scan turns the media index's rows into tracks, artists, albums, genres, videos and video folders. */
@RunWith(RobolectricTestRunner::class)
class DeviceMediaScanTest {

    @get:Rule
    val media = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A bare in-memory database, built without the migrations or seeding callback, because the
     * scan only needs the DAOs.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, TubeDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun scanGroupsTheDevicesMedia() {
        // Songs are Genre/Album/Artist - Title; videos sit in a folder of their own.
        fun file(path: String) = File(media.root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        file("Pop/First Album/Ann - One.mp3")
        file("Pop/First Album/Ann - Two.mp3")
        file("Rock/Second Album/Bob - Three.mp3")
        file("Clips/holiday.mp4")
        // The provider takes its root folder from this system property, so the property is set
        // before setupContentProvider.
        System.setProperty(MediaStoreProvider.DIR_PROPERTY, media.root.path)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        Utils.init(app)
        // PreferenceHelper's settings and editor are plain static fields, filled by hand here from
        // the default preferences.
        PreferenceHelper.normalSettings = PreferenceManager.getDefaultSharedPreferences(app)
        PreferenceHelper.normalEditor = PreferenceHelper.normalSettings.edit()
        // Both the song and video read permissions are granted before either scan starts.
        shadowOf(app).grantPermissions(*AppPermissionUtils.readSongsPermission, *AppPermissionUtils.readVideosPermission)
        val repo = DownloadRepoImpl(db.downloadDao())
        val viewModel = DeviceMediaViewModel(app, db.tagDao(), db.playlistDao(), db.streamDao(),
            DeleteDownloadByUriUseCase(repo), DeleteDownloadUseCase(repo))

        // A null argument asks for the whole device, with no filter.
        viewModel.getDeviceTracks(null)
        viewModel.getDeviceVideos(null)
        // Waits up to 10 s for genres and video folders, taken as the last lists each scan posts.
        // Each pass idles the main looper so that posted LiveData values are applied.
        val deadline = System.currentTimeMillis() + 10_000
        while ((viewModel.liveGenres.value == null || viewModel.liveVideoFolders.value == null) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(setOf("One", "Two", "Three"), viewModel.liveAllTracks.value!!.map { it.title }.toSet())
        // Ann has two files and Bob one, so the artist counts are 2 and 1. The album and genre
        // counts follow from the folders in the same way.
        assertEquals(mapOf("Ann" to 2, "Bob" to 1),
            viewModel.liveArtists.value!!.associate { it.artist to it.numberOfTracks })
        assertEquals(mapOf("First Album" to 2, "Second Album" to 1),
            viewModel.liveAlbums.value!!.associate { it.album to it.numberOfSongs })
        assertEquals(mapOf("Pop" to 2, "Rock" to 1), viewModel.liveGenres.value!!.associate { it.name to it.numberOfSongs })
        assertEquals(listOf("holiday"), viewModel.liveVideos.value!!.map { it.title })
        // The video folder takes its name from the folder holding holiday.mp4.
        assertEquals(listOf("Clips"), viewModel.liveVideoFolders.value!!.map { it.name })
    }
}
