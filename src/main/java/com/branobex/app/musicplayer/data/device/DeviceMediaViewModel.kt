package com.branobex.app.musicplayer.data.device

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.branobex.app.musicplayer.data.database.TagDao_Impl
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.toLocalMediaItem
import com.branobex.app.musicplayer.model.db.TagEntity
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.util.TracksConstants
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reads device tracks from MediaStore, applies user-edited tags, and posts the tracks plus artist,
 * album and genre groupings. When changeTrackId is not among the results, loadChangedTrack runs in
 * the background and this function does not wait for it.
 */
suspend fun DeviceMediaViewModel.getDeviceTracks(changeTrackId: Long? = null) {

    val readContentUri = TracksConstants.READ_CONTENT_URI
    // A failed query yields a null cursor. Everything below then sees no tracks and posts empty
    // lists rather than throwing. The selection skips non-music entries and zero-byte files.
    val cursor: Cursor? = try {
        application.contentResolver.query(
            readContentUri,
            TracksConstants.PROJECTION,
            "is_music != ? AND _size > ?",
            arrayOf("0", "0"),
            "date_added DESC"
        )
    } catch (e: Exception) {
        null
    }

    val allTracks = mutableListOf<LocalMediaItem>()
    // use on a nullable cursor closes it only when non-null, so the null check stays inside.
    cursor.use {
        if (it != null) {
            while (it.moveToNext()) {
                val track = it.toLocalMediaItem(LocalMediaItem.Type.SONG)
                allTracks.add(track)
            }
        }
    }

    // The background load starts only when the id is absent from this query's results.
    changeTrackId?.also { id ->
        if(allTracks.find { it.id == id } == null) {
            GlobalScope.launch {
                loadChangedTrack(id)
            }
        }
    }

    // Read all stored tags ("SELECT * FROM tags")
    val tagDaoImpl = tagDao as TagDao_Impl
    // The acquired query comes from Room's pool and must be released, which happens in the finally
    // below.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM tags", 0)
    val database: RoomDatabase = tagDaoImpl.__db
    // Room throws here if the caller is inside a suspending transaction.
    database.assertNotSuspendingTransaction()
    val tagCursor = DBUtil.query(database, query, false)
    val tagEntities = try {
        // getColumnIndexOrThrow throws if the tags table lacks a column. The finally still closes
        // the cursor and releases the query.
        val urlIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "url")
        val mediaIdIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "media_id")
        val thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "thumbnail_url")
        val thumbnailPathIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "thumbnail_path")
        val lyricsIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "lyrics")
        val titleIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "title")
        val artistIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "artist")
        val albumTitleIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "album_title")
        val albumArtistIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "album_artist")
        val genreIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "genre")
        val yearIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "year")
        val trackNoIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "track_no")
        val discNoIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "disc_no")
        val idIndex = CursorUtil.getColumnIndexOrThrow(tagCursor, "id")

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
            // id is not a constructor argument, so it is assigned after construction.
            entity.id = tagCursor.getInt(idIndex)
            result.add(entity)
        }
        result
    } finally {
        // The cursor is closed before the query goes back to the pool, on success and on failure
        // alike.
        tagCursor.close()
        query.release()
    }

    // Override MediaStore values with user-edited tags, matched by id or by file path
    val allTracksMap = allTracks.map { track ->
        val foundTag = tagEntities.firstOrNull { tag ->
            val mid = tag.mediaId
            // A tag matches either by MediaStore id as text, or by its URL-decoded mediaId
            // containing the track's file path. For example, "%2Fstorage%2Fmusic%2Fa.mp3" decodes
            // to "/storage/music/a.mp3" and matches a track with that data. A malformed escape or
            // a null path counts as no match. The first matching tag wins.
            if (track.id.toString() == mid) {
                true
            } else if(mid != null) {
                track.data?.let { data ->
                    try {
                        URLDecoder.decode(mid, "UTF-8").contains(data)
                    } catch (_: Exception) { false }
                } == true
            } else {
                false
            }
        }

        if(foundTag != null) {
            // Only these five fields are overridden, and a null tag field keeps the MediaStore
            // value.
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

    // An unknown sort key falls back to dateAdded. Any type other than "ic_sort_desc" sorts
    // ascending.
    val sortTracks = PreferenceHelper.getString("sort_tracks_by", "sort_date_added")
    val sortTracksType = PreferenceHelper.getString("sort_tracks_type", "ic_sort_desc")
    val allTracksSorted = when (sortTracksType) {
        "ic_sort_desc" -> {
            when (sortTracks) {
                "sort_title" -> allTracksMap.sortedByDescending { it.title }
                "sort_album_title" -> allTracksMap.sortedByDescending { it.album }
                "sort_artist_title" -> allTracksMap.sortedByDescending { it.artist }
                else -> {
                    allTracksMap.sortedByDescending { it.dateAdded }
                }
            }
        }
        else -> {
            when (sortTracks) {
                "sort_title" -> allTracksMap.sortedBy { it.title }
                "sort_album_title" -> allTracksMap.sortedBy { it.album }
                "sort_artist_title" -> allTracksMap.sortedBy { it.artist }
                else -> {
                    allTracksMap.sortedBy { it.dateAdded }
                }
            }
        }
    }
    // postValue can be called off the main thread. If several values are posted before the main
    // thread runs, only the latest is delivered.
    _liveAllTracks.postValue(allTracksSorted)


    // Groups are built from the unsorted-by-preference list. Sorting by key first makes groupBy,
    // which keeps first-appearance order, emit groups in key order. A null artist compares lowest,
    // so that group comes first.
    val allArtists = allTracksMap
        .asSequence()
        .sortedBy { it.artist }
        .groupBy { it.artist }
        .map {
            val artist = it.key
            val tracks = it.value
            // The preferences are read once per group, not once per call.
            val sortArtistTracks =
                PreferenceHelper.getString("sort_artist_tracks_by", "sort_date_added")
            val sortArtistTracksType =
                PreferenceHelper.getString("sort_artist_tracks_type", "ic_sort_desc")
            val sortedTracks = when (sortArtistTracksType) {
                "ic_sort_desc" -> {
                    when (sortArtistTracks) {
                        "sort_title" -> {
                            tracks.sortedByDescending { track -> track.title }
                        }
                        "sort_album_title" -> {
                            tracks.sortedByDescending { track -> track.album }
                        }
                        "sort_artist_title" -> {
                            tracks.sortedByDescending { track -> track.artist }
                        }
                        else -> {
                            tracks.sortedByDescending { track -> track.dateAdded }
                        }
                    }
                }
                else -> {
                    when (sortArtistTracks) {
                        "sort_title" -> {
                            tracks.sortedBy { track -> track.title }
                        }
                        "sort_album_title" -> {
                            tracks.sortedBy { track -> track.album }
                        }
                        "sort_artist_title" -> {
                            tracks.sortedBy { track -> track.artist }
                        }
                        else -> {
                            tracks.sortedBy { track -> track.dateAdded }
                        }
                    }
                }
            }

            // groupBy never produces an empty list, so sortedTracks[0] always exists. The
            // thumbnail comes from whichever track sorts first under the per-artist preference.
            LocalArtistItem(
                artist,
                sortedTracks[0].thumbnail,
                sortedTracks.size,
                0,
                sortedTracks.toMutableList()
            )
        }
    logD("DeviceMediaViewModel", "artist count: ${allArtists.size}")
    _liveArtists.postValue(allArtists)


    // Grouping is by album title alone, so same-named albums by different artists merge into one
    // group.
    val allAlbums = allTracksMap
        .asSequence()
        .sortedBy { it.album }
        .groupBy { it.album }
        .map {
            val album = it.key
            val tracks = it.value
            val sortAlbumTracks =
                PreferenceHelper.getString("sort_album_tracks_by", "sort_date_added")
            val sortAlbumTracksType =
                PreferenceHelper.getString("sort_album_tracks_type", "ic_sort_desc")
            val sortedTracks = when (sortAlbumTracksType) {
                "ic_sort_desc" -> {
                    when (sortAlbumTracks) {
                        "sort_title" -> {
                            tracks.sortedByDescending { track -> track.title }
                        }
                        "sort_album_title" -> {
                            tracks.sortedByDescending { track -> track.album }
                        }
                        "sort_artist_title" -> {
                            tracks.sortedByDescending { track -> track.artist }
                        }
                        else -> {
                            tracks.sortedByDescending { track -> track.dateAdded }
                        }
                    }
                }
                else -> {
                    when (sortAlbumTracks) {
                        "sort_title" -> {
                            tracks.sortedBy { track -> track.title }
                        }
                        "sort_album_title" -> {
                            tracks.sortedBy { track -> track.album }
                        }
                        "sort_artist_title" -> {
                            tracks.sortedBy { track -> track.artist }
                        }
                        else -> {
                            tracks.sortedBy { track -> track.dateAdded }
                        }
                    }
                }
            }

            // The album's artist and thumbnail come from the first track under the per-album sort.
            // A different sort preference can change them.
            LocalAlbumItem(
                album,
                sortedTracks[0].artist,
                sortedTracks.size,
                sortedTracks[0].thumbnail,
                sortedTracks.toMutableList(),
            )
        }
    logD("DeviceMediaViewModel", "album count: ${allAlbums.size}")
    _liveAlbums.postValue(allAlbums)

    // A null genre sorts first and forms its own group.
    val allGenres = allTracksMap
        .asSequence()
        .sortedBy { it.genre }
        .groupBy { it.genre }
        .map {
            val genre = it.key
            val tracks = it.value
            val sortGenresTracks =
                PreferenceHelper.getString("sort_genres_tracks_by", "sort_date_added")
            val sortGenresTracksType =
                PreferenceHelper.getString("sort_genres_tracks_type", "ic_sort_desc")
            val sortedTracks = when (sortGenresTracksType) {
                "ic_sort_desc" -> {
                    when (sortGenresTracks) {
                        "sort_title" -> {
                            tracks.sortedByDescending { track -> track.title }
                        }
                        "sort_album_title" -> {
                            tracks.sortedByDescending { track -> track.album }
                        }
                        "sort_artist_title" -> {
                            tracks.sortedByDescending { track -> track.artist }
                        }
                        else -> {
                            tracks.sortedByDescending { track -> track.dateAdded }
                        }
                    }
                }
                else -> {
                    when (sortGenresTracks) {
                        "sort_title" -> {
                            tracks.sortedBy { track -> track.title }
                        }
                        "sort_album_title" -> {
                            tracks.sortedBy { track -> track.album }
                        }
                        "sort_artist_title" -> {
                            tracks.sortedBy { track -> track.artist }
                        }
                        else -> {
                            tracks.sortedBy { track -> track.dateAdded }
                        }
                    }
                }
            }

            // As with artists and albums, the thumbnail follows the first track under the
            // per-genre sort.
            LocalGenresItem(
                genre,
                sortedTracks[0].thumbnail,
                sortedTracks.size,
                sortedTracks.toMutableList()
            )
        }
    logD("DeviceMediaViewModel", "genres count: ${allGenres.size}")
    _liveGenres.postValue(allGenres)
}
