/*
 * Loads the device's audio tracks from MediaStore into LiveData lists, and deletes local or
 * downloaded streams together with the records that point at them. The two content observers parse
 * the id of the changed row and call getDeviceTracks or getDeviceVideos. Those calls check the
 * read permission and then launch the load on the IO dispatcher in this class's scope.
 * loadDeviceTracks reads tracks, clears playlist rows for a track that has vanished, overlays
 * user-edited tags read straight from the Room tags table, and sorts by stored preferences. It
 * then posts the track list and the artist, album and genre groupings built from the same tagged
 * tracks.
 */
package com.branobex.app.musicplayer.data.device

import android.app.Application
import android.content.ContentUris
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.blankj.utilcode.util.PermissionUtils
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.database.TagDao_Impl
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadByUriUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadUseCase
import com.branobex.app.musicplayer.downloader.rxdownload.clearRxDownloadData
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.toLocalMediaItem
import com.branobex.app.musicplayer.model.db.TagEntity
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.list.StreamItem.InstanceType
import com.branobex.app.musicplayer.model.list.StreamItem.StreamType
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.MediaStoreUtils
import com.branobex.app.musicplayer.util.TracksConstants
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Device media (music, video and downloaded data) and the database records tied to it
 */

class DeviceMediaViewModel(
    val application: Application,
    val tagDao: TagDao,
    val playlistDao: PlaylistDao,
    val streamDao: StreamDao,
    private val deleteDownloadByUriUseCase: DeleteDownloadByUriUseCase,
    private val deleteDownloadUseCase: DeleteDownloadUseCase
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or its sibling loads; every
     * launch here overrides the Default dispatcher with IO.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Public mutable backing field, written only with postValue because loads run on background
     * threads; the plain LiveData below is the read-only view.
     */
    val _liveAllTracks = MutableLiveData<List<LocalMediaItem>>()
    val liveAllTracks: LiveData<List<LocalMediaItem>> = _liveAllTracks

    /**
     * One observer instance per class, so the same object can be both registered and unregistered.
     */
    val tracksContentObserver = TracksContentObserver()

    /**
     * Artist, album and genre groupings are rebuilt in full on every track load and posted after
     * the track list.
     */
    val _liveArtists = MutableLiveData<List<LocalArtistItem>>()
    val liveArtists: LiveData<List<LocalArtistItem>> = _liveArtists

    val _liveAlbums = MutableLiveData<List<LocalAlbumItem>>()
    val liveAlbums: LiveData<List<LocalAlbumItem>> = _liveAlbums

    val _liveGenres = MutableLiveData<List<LocalGenresItem>>()
    val liveGenres: LiveData<List<LocalGenresItem>> = _liveGenres

    /**
     * Internal so code in the same module can post video results; liveVideos exposes them
     * read-only.
     */
    internal val _liveVideos = MutableLiveData<List<LocalMediaItem>>()
    val liveVideos: LiveData<List<LocalMediaItem>> = _liveVideos

    val videosContentObserver = VideosContentObserver()

    internal val _liveVideoFolders = MutableLiveData<List<FolderItem>>()
    val liveVideoFolders: LiveData<List<FolderItem>> = _liveVideoFolders


    /**
     * Delete streams from the device, the download records and the Rx download data
     */

    fun deleteDownload(streams: List<StreamItem>) {

        // Streams are handled one after another; an exception from any use case ends this
        // coroutine and skips the remaining streams, while the supervisor scope itself survives.
        scope.launch(Dispatchers.IO) {
            for (stream in streams) {
                with(stream) {
                    // Only LOCAL and DOWNLOAD streams cause any deletion. NONE and NETWORK
                    // streams are skipped.
                    when (instanceType) {
                        InstanceType.NONE -> {}
                        InstanceType.LOCAL -> {
                            // The MediaStore write URI is chosen by media kind; StreamType.NONE
                            // falls back to Uri.EMPTY, so the id is appended to an empty URI.
                            val deviceMediaContentUri = when (streamType) {
                                StreamType.AUDIO -> MediaStoreUtils.getMusicWriteContentUri()
                                StreamType.VIDEO -> MediaStoreUtils.getVideoWriteContentUri()
                                StreamType.NONE -> Uri.EMPTY
                            }
                            // For an audio stream with id 42, this gives the music write content
                            // URI followed by /42, as a string.
                            val mediaUri = ContentUris.withAppendedId(
                                deviceMediaContentUri, id.toLong()
                            ).toString()
                            // LOCAL items are removed only through their MediaStore URI; no
                            // download record or Rx data is touched for them.
                            deleteDownloadByUriUseCase(mediaUri)
                        }

                        // Order for DOWNLOAD: the database download record first, then the app
                        // record keyed by fileUri, then Rx download data for each URL that is
                        // non-null.
                        InstanceType.DOWNLOAD -> {
                            // Delete download on db
                            deleteDownloadUseCase(stream)

                            // Delete app record
                            fileUri?.let { fileUri ->
                                deleteDownloadByUriUseCase(fileUri)
                            }

                            // Delete in Rx download
                            this.audioUrl?.let { audioUrl ->
                                audioUrl.clearRxDownloadData()
                            }

                            // Audio, video and photo URLs are cleared independently, so a stream
                            // carrying both audio and video clears both.
                            this.videoUrl?.let { videoUrl ->
                                videoUrl.clearRxDownloadData()
                            }

                            this.photoUrl?.let { photoUrl ->
                                photoUrl.clearRxDownloadData()
                            }
                        }

                        InstanceType.NETWORK -> {}
                    }
                }
            }
        }
    }

    /**
     * Reload device tracks, only when the read songs permission is granted. changeTrackId is the
     * track whose MediaStore row changed, or -1 or null
     */

    fun getDeviceTracks(changeTrackId: Long?) {
        // Without the permission, nothing is launched or posted, so observers keep whatever list
        // they last received.
        if (!PermissionUtils.isGranted(
                *AppPermissionUtils.readSongsPermission
            )
        ) {
            return
        }
        scope.launch(Dispatchers.IO) {
            loadDeviceTracks(changeTrackId)
        }
    }

    /**
     * Reload device videos, only when the read videos permission is granted
     */

    fun getDeviceVideos(changeVideoId: Long?) {
        if (!PermissionUtils.isGranted(
                *AppPermissionUtils.readVideosPermission
            )
        ) {
            return
        }
        scope.launch(Dispatchers.IO) {
            loadDeviceVideos(changeVideoId)
        }
    }

    /**
     * You should call this if the track was deleted or changed
     */

    internal suspend fun deleteAllPlaylistDetailWithMediaId(mediaId: Long) {
        // Both DAOs take the media id as a string, so the Long is converted with toString before
        // the delete calls.
        withContext(Dispatchers.IO) {
            logD("DeviceMediaViewModel", "delete all mediaId = $mediaId in playlist detail")
            playlistDao.deleteDetailByMediaId(mediaId.toString())
            streamDao.deleteById(mediaId.toString())
        }
    }

    /**
     * Built with a null Handler, so onChange runs on the thread that delivers the notification
     * rather than being posted to a looper.
     */
    inner class TracksContentObserver : ContentObserver(null) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            uri?.let {
                // -1 means the changed row is unknown; loadDeviceTracks then skips the
                // deleted-track check and only reloads.
                var trackId = -1L
                try {
                    // parseId throws when the last path segment is not a number; for example, a
                    // URI ending in /media instead of /media/42 leaves trackId at -1.
                    trackId = ContentUris.parseId(uri)
                } catch (ex: Exception) {
                }
                logD("DeviceMediaViewModel", "track content changed with: uri = $uri - trackId = $trackId")
                // Any change, even to a single row, triggers a full reload of all tracks and
                // groupings.
                getDeviceTracks(trackId)
            }
        }
    }


    /**
     * Same id parsing as the track observer, but nothing is logged and the result goes to the
     * video reload.
     */
    inner class VideosContentObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            uri?.let {
                var videoId = -1L
                try {
                    videoId = ContentUris.parseId(it)
                } catch (ex: Exception) {
                }
                // A URI whose last segment is not numeric reloads the videos with -1.
                getDeviceVideos(videoId)
            }
        }
    }

    /**
     * Reads device tracks from MediaStore, applies user-edited tags, and posts the tracks plus artist,
     * album and genre groupings. When changeTrackId is not among the results, the track was deleted: its
     * playlist entries are dropped in the background and this function does not wait for it.
     */
    private suspend fun loadDeviceTracks(changeTrackId: Long?) {

        // Selects rows with is_music not equal to 0 and a size above 0, newest first; a failing
        // query yields null, which is treated like an empty result.
        val cursor: Cursor? = try {
            application.contentResolver.query(
                TracksConstants.READ_CONTENT_URI,
                TracksConstants.PROJECTION,
                "is_music != ? AND _size > ?",
                arrayOf("0", "0"),
                "date_added DESC"
            )
        } catch (e: Exception) {
            // With a null cursor, empty lists are still posted below, which clears every list
            // shown to observers.
            null
        }

        val allTracks = mutableListOf<LocalMediaItem>()
        // use closes the cursor even when it is null or when a row conversion throws.
        cursor.use {
            if (it != null) {
                while (it.moveToNext()) {
                    val track = it.toLocalMediaItem(LocalMediaItem.Type.AUDIO)
                    allTracks.add(track)
                }
            }
        }

        // The background load starts only when the query ran and the id is absent from its results.
        changeTrackId?.also { id ->
            if(cursor != null && id != -1L && allTracks.find { it.id == id } == null) {
                // Launched in GlobalScope rather than this scope, so the posts below do not wait
                // for the playlist cleanup.
                GlobalScope.launch {
                    // Drop playlist entries that point to the deleted track
                    deleteAllPlaylistDetailWithMediaId(id)
                }
            }
        }

        // Read all stored tags ("SELECT * FROM tags")
        val tagDaoImpl = tagDao as TagDao_Impl
        // Zero bind arguments; the query object comes from Room's pool and must be released in the
        // finally block below.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0)
        // Reaches the generated DAO's database field, so this cast throws if tagDao is any other
        // implementation.
        val database: RoomDatabase = tagDaoImpl.__db
        // Throws if the caller is inside a suspending Room transaction; this blocking read runs on
        // the IO thread that called the load.
        database.assertNotSuspendingTransaction()
        // maybeCopy is false and there is no cancellation signal, so the raw cursor is iterated
        // directly.
        val tagCursor = dbQuery(database, query, false, null)
        // Each column index is resolved once and throws if the column is absent; the finally block
        // still closes the cursor and releases the query.
        val tagEntities = try {
            val urlIndex = getColumnIndexOrThrow(tagCursor, "url")
            val mediaIdIndex = getColumnIndexOrThrow(tagCursor, "media_id")
            val thumbnailUrlIndex = getColumnIndexOrThrow(tagCursor, "thumbnail_url")
            val thumbnailPathIndex = getColumnIndexOrThrow(tagCursor, "thumbnail_path")
            val lyricsIndex = getColumnIndexOrThrow(tagCursor, "lyrics")
            val titleIndex = getColumnIndexOrThrow(tagCursor, "title")
            val artistIndex = getColumnIndexOrThrow(tagCursor, "artist")
            val albumTitleIndex = getColumnIndexOrThrow(tagCursor, "album_title")
            val albumArtistIndex = getColumnIndexOrThrow(tagCursor, "album_artist")
            val genreIndex = getColumnIndexOrThrow(tagCursor, "genre")
            val yearIndex = getColumnIndexOrThrow(tagCursor, "year")
            val trackNoIndex = getColumnIndexOrThrow(tagCursor, "track_no")
            val discNoIndex = getColumnIndexOrThrow(tagCursor, "disc_no")
            val idIndex = getColumnIndexOrThrow(tagCursor, "id")

            // Capacity is taken from the cursor's row count, so the list never grows while
            // filling.
            val result = ArrayList<TagEntity>(tagCursor.count)
            while (tagCursor.moveToNext()) {
                val entity = TagEntity(
                    if (tagCursor.isNull(urlIndex)) null else tagCursor.getString(urlIndex),
                    if (tagCursor.isNull(mediaIdIndex)) null else tagCursor.getString(mediaIdIndex),
                    if (tagCursor.isNull(thumbnailUrlIndex)) null else tagCursor.getString(thumbnailUrlIndex),
                    if (tagCursor.isNull(thumbnailPathIndex)) null else tagCursor.getString(thumbnailPathIndex),
                    if (tagCursor.isNull(lyricsIndex)) null else tagCursor.getString(lyricsIndex),
                    if (tagCursor.isNull(titleIndex)) null else tagCursor.getString(titleIndex),
                    if (tagCursor.isNull(artistIndex)) null else tagCursor.getString(artistIndex),
                    if (tagCursor.isNull(albumTitleIndex)) null else tagCursor.getString(albumTitleIndex),
                    if (tagCursor.isNull(albumArtistIndex)) null else tagCursor.getString(albumArtistIndex),
                    if (tagCursor.isNull(genreIndex)) null else tagCursor.getString(genreIndex),
                    if (tagCursor.isNull(yearIndex)) null else tagCursor.getInt(yearIndex),
                    if (tagCursor.isNull(trackNoIndex)) null else tagCursor.getInt(trackNoIndex),
                    if (tagCursor.isNull(discNoIndex)) null else tagCursor.getInt(discNoIndex)
                )
                // id is not a constructor parameter, so it is assigned after the entity is built.
                entity.id = tagCursor.getInt(idIndex)
                result.add(entity)
            }
            result
        } finally {
            // The cursor is closed before the query goes back to the pool.
            tagCursor.close()
            query.release()
        }

        // Override MediaStore values with user-edited tags, matched by id or by file path
        val taggedTracks = allTracks.map { track ->
            val foundTag = tagEntities.firstOrNull { tag ->
                val mid = tag.mediaId
                // Match by id: a track with id 42 matches a tag whose mediaId is "42".
                if (track.id.toString() == mid) {
                    true
                } else if(mid != null) {
                    // A track with null data can be matched only by its id.
                    track.data?.let { data ->
                        try {
                            URLDecoder.decode(mid, "UTF-8").contains(data)
                        } catch (_: Exception) { false }
                    } == true
                } else {
                    false
                }
            }

            // Only title, album, artist, genre and thumbnail are overridden, and a null tag field
            // keeps the MediaStore value.
            if(foundTag != null) {
                track.copy(
                    title = foundTag.title ?: track.title,
                    album = foundTag.albumTitle ?: track.album,
                    artist = foundTag.artist ?: track.artist,
                    genre = foundTag.genre ?: track.genre,
                    thumbnail = foundTag.thumbnailUrl ?: track.thumbnail
                )
            } else {
                track
            }
        }

        // The flat track list uses its own sort preference keys, separate from the per-group keys
        // below.
        val allTracksSorted = sortedByPreference(taggedTracks, "sort_tracks_by", "sort_tracks_type")
        _liveAllTracks.postValue(allTracksSorted)


        // sortedBy followed by groupBy yields groups in key order, each one non-empty, so indexing
        // element 0 is always valid.
        val allArtists = taggedTracks
            .asSequence()
            .sortedBy { it.artist }
            .groupBy { it.artist }
            .map {
                val artist = it.key
                val tracks = it.value
                val sortedTracks = sortedByPreference(tracks, "sort_artist_tracks_by", "sort_artist_tracks_type")

                // The artist's thumbnail is that of the first track after the artist-track sort.
                LocalArtistItem(
                    artist,
                    sortedTracks[0].thumbnail,
                    sortedTracks.size,
                    0,
                    ArrayList(sortedTracks)
                )
            }
        logD("DeviceMediaViewModel", "artist count: ${allArtists.size}")
        _liveArtists.postValue(allArtists)


        // Albums are grouped by title alone, so two artists' albums with the same title share one
        // group.
        val allAlbums = taggedTracks
            .asSequence()
            .sortedBy { it.album }
            .groupBy { it.album }
            .map {
                val album = it.key
                val tracks = it.value
                val sortedTracks = sortedByPreference(tracks, "sort_album_tracks_by", "sort_album_tracks_type")

                // The album artist shown is the artist of the first track after sorting.
                LocalAlbumItem(
                    album,
                    sortedTracks[0].artist,
                    sortedTracks.size,
                    sortedTracks[0].thumbnail,
                    ArrayList(sortedTracks),
                )
            }
        logD("DeviceMediaViewModel", "album count: ${allAlbums.size}")
        _liveAlbums.postValue(allAlbums)

        // Genre groups follow the same pattern with their own sort preference keys.
        val allGenres = taggedTracks
            .asSequence()
            .sortedBy { it.genre }
            .groupBy { it.genre }
            .map {
                val genre = it.key
                val tracks = it.value
                val sortedTracks = sortedByPreference(tracks, "sort_genres_tracks_by", "sort_genres_tracks_type")

                LocalGenresItem(
                    genre,
                    sortedTracks[0].thumbnail,
                    sortedTracks.size,
                    ArrayList(sortedTracks)
                )
            }
        logD("DeviceMediaViewModel", "genres count: ${allGenres.size}")
        _liveGenres.postValue(allGenres)
    }

    /**
     * Tracks ordered by the sort preference under [byKey] (title, album or artist; anything else is
     * the date added), descending unless the preference under [typeKey] is other than
     * "ic_sort_desc". The sort is stable, so equal tracks keep their order.
     */
    private fun sortedByPreference(tracks: List<LocalMediaItem>, byKey: String, typeKey: String): List<LocalMediaItem> {
        // An unset preference falls back to "sort_date_added", and any unrecognized value also
        // sorts by dateAdded.
        val comparator: Comparator<LocalMediaItem> = when (PreferenceHelper.getString(byKey, "sort_date_added")) {
            "sort_title" -> compareBy { it.title }
            "sort_album_title" -> compareBy { it.album }
            "sort_artist_title" -> compareBy { it.artist }
            else -> compareBy { it.dateAdded }
        }
        // With no stored type, the default "ic_sort_desc" makes the order descending; for example,
        // "sort_title" with no type gives titles from Z to A.
        val descending = PreferenceHelper.getString(typeKey, "ic_sort_desc") == "ic_sort_desc"
        return tracks.sortedWith(if (descending) comparator.reversed() else comparator)
    }
}
