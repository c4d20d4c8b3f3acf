/*
 * Serves the app's database tables to other apps through a ContentProvider by mapping URI paths to
 * table codes and running a whole-table SELECT for the matched code. The single uriMatcher is
 * shared by getType and query, so both recognise the same paths and return null for anything else.
 * On each call, query looks up the DAOs from the Hilt singleton graph through the nested entry
 * point, not at creation time. It then reaches the database behind a DAO to run raw SQL.
 */
package com.branobex.app.musicplayer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import androidx.room.RoomSQLiteQuery

import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.PlaylistDao_Impl
import com.branobex.app.musicplayer.data.database.SearchHistoryDao
import com.branobex.app.musicplayer.data.database.SearchHistoryDao_Impl
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.StreamDao_Impl
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.database.TagDao_Impl
import com.branobex.app.musicplayer.ext.logD

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class TubeDatabaseProvider: ContentProvider() {

    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("com.branobex.android.app.musicplayer.provider", "streams", 1)
        addURI("com.branobex.android.app.musicplayer.provider", "search_histories", 2)
        addURI("com.branobex.android.app.musicplayer.provider", "tags", 3)
        addURI("com.branobex.android.app.musicplayer.provider", "playlists", 4)
        addURI("com.branobex.android.app.musicplayer.provider", "playlist_details", 5)
    }

    override fun onCreate(): Boolean {
        logD(TAG, "AppContentProvider created: ${callingPackage}")
        return true
    }

    override fun getType(uri: Uri): String? {
        val type = uriMatcher.match(uri)
        // The MIME type is built from the URI's own authority, e.g. the tags URI gives
        // vnd.android.cursor.dir/vnd.com.branobex.android.app.musicplayer.provider.tags.
        val result = when(type) {
            UriMatcher.NO_MATCH -> null
            1 -> "vnd.android.cursor.dir/vnd.${uri.authority}.streams"
            2 -> "vnd.android.cursor.dir/vnd.${uri.authority}.search_histories"
            3 -> "vnd.android.cursor.dir/vnd.${uri.authority}.tags"
            4 -> "vnd.android.cursor.dir/vnd.${uri.authority}.playlists"
            5 -> "vnd.android.cursor.dir/vnd.${uri.authority}.playlist_details"
            else -> null
        }

        logD(TAG, "ContentProvider: getType(): $uri - return: $result")
        return result
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        logD(TAG, "Query content: $uri")

        // fromApplication needs a non-null application context, and checkNotNull throws
        // IllegalStateException if either context is null.
        val entryPoint = EntryPointAccessors.fromApplication(
            checkNotNull(checkNotNull(context).applicationContext),
            AppContentProviderEntryPoint::class.java
        )
        val streamDao: StreamDao = entryPoint.streamDao()
        val searchHistoryDao: SearchHistoryDao = entryPoint.searchHistoryDao()
        val tagDao: TagDao = entryPoint.tagDao()
        val playlistDao: PlaylistDao = entryPoint.playlistDao()

        logD(TAG, "Matcher uri: ${uriMatcher.match(uri)}")
        // Every matched code runs SELECT * with zero bind arguments and a null cancellation
        // signal, so projection, selection, selectionArgs and sortOrder do not change the rows.
        // The cast to the _Impl class throws ClassCastException if Hilt binds another DAO
        // implementation. Code 5 reads playlist_details through the playlist DAO's database.
        return when(uriMatcher.match(uri)) {
            1 -> (streamDao as StreamDao_Impl).__db.query(
                RoomSQLiteQuery.acquire("SELECT * FROM streams", 0), null
            )
            2 -> (searchHistoryDao as SearchHistoryDao_Impl).__db.query(
                RoomSQLiteQuery.acquire("SELECT * FROM search_histories", 0), null
            )
            3 -> (tagDao as TagDao_Impl).__db.query(
                RoomSQLiteQuery.acquire("SELECT * FROM tags", 0), null
            )
            4 -> (playlistDao as PlaylistDao_Impl).__db.query(
                RoomSQLiteQuery.acquire("SELECT * FROM playlists", 0), null
            )
            5 -> (playlistDao as PlaylistDao_Impl).__db.query(
                RoomSQLiteQuery.acquire("SELECT * FROM playlist_details", 0), null
            )
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    /**
     * Hilt does not inject a ContentProvider by field, so this interface is installed in
     * SingletonComponent and EntryPointAccessors uses it to get the application-scoped DAOs.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppContentProviderEntryPoint {
        fun searchHistoryDao(): SearchHistoryDao
        fun streamDao(): StreamDao
        fun tagDao(): TagDao
        fun playlistDao(): PlaylistDao
    }

    companion object {
        private const val TAG = "TubeDatabaseProvider"
    }

}
