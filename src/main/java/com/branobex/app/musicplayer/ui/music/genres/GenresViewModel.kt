/*
 * Loads every named audio genre from MediaStore on an IO coroutine as soon as the view model is
 * created, then posts the result as a list of LocalGenresItem. For each genre row, cursorToGenre
 * runs a second query for that genre's member tracks, newest added first, to count them and to
 * build a thumbnail URI from the newest member's id. A SecurityException from either query yields
 * no rows, so the result is an empty list or genres with zero songs.
 */
package com.branobex.app.musicplayer.ui.music.genres

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore

import androidx.core.database.getStringOrNull
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.util.GenresConstants
import com.branobex.app.musicplayer.util.TracksConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenresViewModel(application: Application) : AndroidViewModel(application) {

    private val _liveGenres = MutableLiveData<List<LocalGenresItem>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val genres = mutableListOf<LocalGenresItem>()
            val projection = GenresConstants.PROJECTION
            val uri: Uri = GenresConstants.CONTENT_URI
            // Genres whose name is null are left out by the query itself, so they never reach
            // cursorToGenre.
            val selection = MediaStore.Audio.Genres.NAME + " IS NOT NULL"
            val sortOrder = MediaStore.Audio.Genres.NAME + " ASC"
            val genresCursor = try {
                application.contentResolver.query(
                    uri, projection, selection, null, sortOrder
                )
            } catch (securityException: SecurityException) {
                // Handle the case where the user doesn't have the necessary permissions
                null
            }
            genresCursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    genres.add(cursor.cursorToGenre())
                }
            }
            // postValue is used because this runs on an IO thread rather than the main thread; the
            // list is posted even when the query failed or found nothing.
            _liveGenres.postValue(genres)
        }
    }

    fun Cursor.cursorToGenre(): LocalGenresItem {
        val id = getLong(getColumnIndexOrThrow(MediaStore.Audio.Genres._ID))
        val name = getStringOrNull(getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME))
            ?: StringUtils.getString(R.string.unknown)

        val membersUri = MediaStore.Audio.Genres.Members.getContentUri("external", id)
        var membersCursor: Cursor? = null
        val membersList = mutableListOf<Long>()

        try {
            membersCursor = getApplication<Application>().contentResolver.query(
                membersUri,
                arrayOf(MediaStore.Audio.Genres.Members._ID),
                null,
                null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC"
            )
        } catch (securityException: SecurityException) {
            // Handle the case where the user doesn't have the necessary permissions
        }

        membersCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                membersList += cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID))
            }
        }

        // Members are sorted by DATE_ADDED descending, so the first id is the most recently added
        // track; for example, members [42, 17] give a thumb made of the tracks read URI with 42
        // appended.
        val artUri: String = membersList.firstOrNull()?.let {
            ContentUris.withAppendedId(
                TracksConstants.READ_CONTENT_URI, it
            )
        }?.toString() ?: ""
        // Only the member count is kept; the tracks list is returned empty, so the member ids go
        // no further than this method.
        val itemCount = membersList.size
        return LocalGenresItem(
            name = name,
            thumb = artUri,
            numberOfSongs = itemCount,
            tracks = arrayListOf()
        )
    }
}
