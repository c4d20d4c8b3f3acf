/*
 * Room lifecycle callback that logs creation, opening and destructive migration, and on first
 * creation seeds the playlists table with two built-in rows. The seeding runs in a coroutine on
 * the IO dispatcher, so onCreate returns before those rows exist and an early query can find no
 * playlists.
 */
package com.branobex.app.musicplayer.data.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.blankj.utilcode.util.StringUtils

import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.logD

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * GlobalScope is marked delicate, so using it here has to be opted into.
 */
@OptIn(DelicateCoroutinesApi::class)
class TubeDatabaseCallback : RoomDatabase.Callback() {

    companion object {
        private const val TAG = "TubeDatabase"
    }

    /**
     * Room calls this once, when the database file is first made and its tables already exist.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        logD(
            TAG,
            " database is created first time. All the tables are created."
        )
        // Seed the two built-in playlists (favorites and watched videos)
        GlobalScope.launch(Dispatchers.IO) {

            // Explicit ids 0 and 1 give the two built-in playlists fixed keys.
            val favoritesValues = ContentValues()
            favoritesValues.put("playlist_id", 0)
            favoritesValues.put(
                "name",
                StringUtils.getString(R.string.favorites)
            )
            // The sort columns hold the same names as playlists created by the user.
            favoritesValues.put("order_by", "sort_date_added")
            favoritesValues.put("order_type", "ic_sort_desc")
            // Creation time in epoch milliseconds.
            favoritesValues.put("created_at", System.currentTimeMillis())
            // A plain insert with no ON CONFLICT clause.
            db.insert("playlists", SQLiteDatabase.CONFLICT_NONE, favoritesValues)

            val watchedVideosValues = ContentValues()
            watchedVideosValues.put("playlist_id", 1)
            watchedVideosValues.put(
                "name",
                StringUtils.getString(R.string.video_watched)
            )
            watchedVideosValues.put("order_by", "sort_date_added")
            watchedVideosValues.put("order_type", "ic_sort_desc")
            watchedVideosValues.put("created_at", System.currentTimeMillis())
            db.insert("playlists", SQLiteDatabase.CONFLICT_NONE, watchedVideosValues)

        }

    }

    /**
     * Called on every open, after any create or migration step.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        logD(TAG, "database has been opened")
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        logD(TAG, "database was destructively migrated")
    }

}
