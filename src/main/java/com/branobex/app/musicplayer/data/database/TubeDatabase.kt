/*
 * Room database holding eight entity tables and handing out seven DAOs. Room generates their
 * implementations at build time, and callers reach the tables through the DAOs of one built
 * instance rather than directly.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.branobex.android.app.musicplayer.BuildConfig
import com.branobex.app.musicplayer.model.db.BookmarkEntity
import com.branobex.app.musicplayer.model.db.HistoryEntity
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.db.PlaylistEntity
import com.branobex.app.musicplayer.model.db.SearchHistoryEntity
import com.branobex.app.musicplayer.model.db.StreamEntity
import com.branobex.app.musicplayer.model.db.TabEntity
import com.branobex.app.musicplayer.model.db.TagEntity

/**
 * The schema version follows the app's version code, so every release with a higher code makes
 * Room treat the stored file as older and look for a migration path.
 */
@Database(
    entities = [StreamEntity::class, SearchHistoryEntity::class, TagEntity::class, PlaylistEntity::class,
        PlaylistDetailEntity::class, TabEntity::class, BookmarkEntity::class, HistoryEntity::class],
    version = BuildConfig.VERSION_CODE
)
abstract class TubeDatabase : RoomDatabase() {

    abstract fun tagDao(): TagDao

    abstract fun playlistDao(): PlaylistDao

    abstract fun streamDao(): StreamDao

    abstract fun historyDao(): HistoryDao

    abstract fun downloadDao(): DownloadDao

    abstract fun tabDao(): TabDao

    abstract fun searchHistoryDao(): SearchHistoryDao

}
