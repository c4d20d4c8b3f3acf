package com.branobex.app.musicplayer.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.branobex.android.app.musicplayer.BuildConfig

/**
 * Schema version follows the app version code, so each release raises it and Room needs a
 * migration or destructive fallback for every step.
 */
@Database(
    entities = [DownloadEntity::class, FavoritesEntity::class, HistoryEntity::class, TileEntity::class,
        StreamEntity::class, PlaylistEntity::class, SearchHistoryEntity::class, TagEntity::class],
    views = [HistoryEntityView::class, StreamRelatedExtraView::class, DownloadEntityView::class, FavoriteEntityView::class],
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
