/*
 * Loads the device's album list from the media store on an IO coroutine when the view model is
 * created and publishes it through _liveAlbums. A content observer registered on the tracks URI
 * keeps the data current. If album is set, a change re-queries that album's playable tracks into
 * _liveAlbumTracks; otherwise it reloads the album list. The observer is registered in init and
 * removed in onCleared, so both must use the same instance.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.app.Application
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.ext.toLocalAlbumItem
import com.branobex.app.musicplayer.ext.toLocalMediaItem
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.util.AlbumsConstants
import com.branobex.app.musicplayer.util.TracksConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumsViewModel(private val application: Application) : AndroidViewModel(application) {
    
    val _liveAlbums = MutableLiveData<List<LocalAlbumItem>>()  /* List Device Albums */
    val _liveAlbumTracks = MutableLiveData<List<LocalMediaItem>>() /* Detail Album */

    /**
     * The same instance is passed to registerContentObserver and unregisterContentObserver, so it
     * has to stay a single field.
     */
    val albumsContentObserver = AlbumsContentObserver()

    /**
     * Picks what onChange refreshes: null reloads the album list, and non-null reloads only this
     * album's tracks.
     */
    var album: LocalAlbumItem? = null
    
    init {
        // The initial query runs off the main thread, which is why results are published with
        // postValue.
        viewModelScope.launch(Dispatchers.IO) {
            getDeviceAlbums()
        }
        
        // With notifyForDescendants set to true, changes to any URI under READ_CONTENT_URI also
        // reach onChange.
        application.contentResolver.registerContentObserver(
            TracksConstants.READ_CONTENT_URI,
            true,
            albumsContentObserver
        )
    }

    /**
     * No Handler is given, so onChange is not posted to the main thread; the album-list branch
     * queries on the notifying thread.
     */
    inner class AlbumsContentObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            // localAlbum captures album once, so the coroutine queries one fixed album even if the
            // field changes meanwhile.
            album?.let { localAlbum ->
                album = localAlbum
                viewModelScope.launch(Dispatchers.IO) {
                    val playableTracks = mutableListOf<LocalMediaItem>()
                    var cursor: Cursor? = null
                    try {
                        // The arguments bind in order: is_music != "0", _size > "0" and album =
                        // localAlbum.album, newest first. If a SecurityException occurs, the
                        // cursor stays null.
                        cursor = application.contentResolver.query(
                            TracksConstants.READ_CONTENT_URI,
                            TracksConstants.PROJECTION, "is_music != ? AND _size > ? AND album = ?",
                            arrayOf("0", "0", localAlbum.album),
                            "date_added DESC"
                        )
                    } catch (se: SecurityException) {
                    }
                    cursor?.use {
                        with(it) {
                            while (moveToNext()) {
                                playableTracks.add(it.toLocalMediaItem(LocalMediaItem.Type.AUDIO))
                            }
                        }
                    }
                    // A failed or empty query posts an empty list, which replaces the previous
                    // tracks.
                    _liveAlbumTracks.postValue(playableTracks)
                }
            } ?: run {
                getDeviceAlbums()
            }
        }
    }

    /**
     * Lists every album with a non-null name, A to Z, maps each row with toLocalAlbumItem and
     * posts the result. A SecurityException leaves the cursor null and posts an empty list.
     */
    private fun getDeviceAlbums() {
        val localAlbums = mutableListOf<LocalAlbumItem>() /* List Device Albums Data */

        var cursor: Cursor? = null
        try {
            cursor = application.contentResolver.query(
                AlbumsConstants.CONTENT_URI,
                AlbumsConstants.PROJECTION,
                "album IS NOT NULL",
                null,
                "album ASC"
            )
        } catch (se: SecurityException) {
        }
        
        // use closes the cursor after iteration, even if mapping a row throws.
        cursor?.use {
            with(it) {
                while (moveToNext()) {
                    val album = it.toLocalAlbumItem()
                    localAlbums.add(album)
                }
            }
        }
        
        _liveAlbums.postValue(localAlbums)
    }


    override fun onCleared() {
        application.contentResolver.unregisterContentObserver(albumsContentObserver)
    }
}
