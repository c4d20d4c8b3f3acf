/*
 * Reads artists and tracks from MediaStore through the content resolver and publishes them in two
 * LiveData fields. Building the instance starts an IO coroutine that fills _liveArtists and
 * registers an observer on the track URI. When that observer fires, it reloads the tracks of the
 * artist field if one is set and otherwise reloads the whole artist list. The observer is
 * unregistered in onCleared. A query that throws SecurityException yields an empty list, which is
 * still posted.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.app.Application
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore.Audio.ArtistColumns
import android.provider.MediaStore.Audio.AudioColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.ext.toLocalArtistItem
import com.branobex.app.musicplayer.ext.toLocalMediaItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.util.ArtistsConstants
import com.branobex.app.musicplayer.util.TracksConstants
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArtistsViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * When non-null, a content change reloads only this artist's tracks into _liveArtistTracks
     * instead of reloading the artist list.
     */
    var artist: LocalArtistItem? = null

    /**
     * The first load is launched while this field is being initialised, so it starts as soon as
     * the ViewModel is built.
     */
    val _liveArtists = MutableLiveData<ArrayList<LocalArtistItem>>().apply {
        viewModelScope.launch(Dispatchers.IO) { getDeviceArtists() }
    }

    val _liveArtistTracks = MutableLiveData<ArrayList<LocalMediaItem>>()

    val artistContentObserver: ArtistContentObserver

    init {
        artistContentObserver = ArtistContentObserver()

        // Passing true also delivers changes made to URIs below the track URI.
        application.contentResolver.registerContentObserver(TracksConstants.READ_CONTENT_URI,
            true,
            artistContentObserver)
    }

    private fun getDeviceArtists() {
        val artists = arrayListOf<LocalArtistItem>()
        // A SecurityException, such as a missing media read permission, gives a null cursor, so an
        // empty list is posted.
        val cursor: Cursor? = try {
            getApplication<Application>().contentResolver.query(ArtistsConstants.CONTENT_URI,
                ArtistsConstants.PROJECTION,
                "artist IS NOT NULL",
                null,
                "${ArtistColumns.ARTIST} ASC")
        } catch (e: SecurityException) {
            null
        }

        cursor?.use { c ->
            val tracks = getDeviceTracks()

            while (c.moveToNext()) {
                artists.add(c.toLocalArtistItem(tracks))
            }
        }

        // postValue is used because this runs off the main thread.
        _liveArtists.postValue(artists)
    }

    fun getDeviceTracks(): ArrayList<LocalMediaItem> {
        val tracks = arrayListOf<LocalMediaItem>()
        val cursor: Cursor? = try {
            getApplication<Application>().contentResolver.query(TracksConstants.READ_CONTENT_URI,
                TracksConstants.PROJECTION,
                AudioColumns.IS_MUSIC + " != ? AND " + AudioColumns.SIZE + " > ?",
                arrayOf("0", "0"),
                "${AudioColumns.DATE_ADDED} DESC")
        } catch (e: SecurityException) {
            null
        }

        cursor?.use { c ->
            while (c.moveToNext()) {
                tracks.add(c.toLocalMediaItem(LocalMediaItem.Type.AUDIO))
            }
        }

        return tracks
    }

    private fun getArtistTracks(item: LocalArtistItem) {
        val tracks = arrayListOf<LocalMediaItem>()
        val cursor: Cursor? = try {
            getApplication<Application>().contentResolver.query(TracksConstants.READ_CONTENT_URI,
                TracksConstants.PROJECTION,
                AudioColumns.IS_MUSIC + " != ? AND " + AudioColumns.SIZE + " > ? AND " + AudioColumns.ARTIST + " = ?",
                arrayOf("0", "0", item.artist),
                "${AudioColumns.DATE_ADDED} DESC")
        } catch (e: SecurityException) {
            null
        }

        cursor?.use { c ->
            while (c.moveToNext()) {
                tracks.add(c.toLocalMediaItem(LocalMediaItem.Type.AUDIO))
            }
        }

        _liveArtistTracks.postValue(tracks)
    }

    override fun onCleared() {
        getApplication<Application>().contentResolver.unregisterContentObserver(artistContentObserver)
    }

    // Reloads the selected artist's tracks, or the whole artist list when no artist is selected.
    inner class ArtistContentObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            // With no Handler given, onChange runs on the thread that delivers it. The artist
            // reload therefore calls getDeviceArtists directly on that thread, while the
            // single-artist reload is launched on Dispatchers.IO.
            artist?.let { artist ->
                this@ArtistsViewModel.artist = artist

                viewModelScope.launch(Dispatchers.IO) {
                    getArtistTracks(artist)
                }
            } ?: run { getDeviceArtists() }
        }
    }
}
