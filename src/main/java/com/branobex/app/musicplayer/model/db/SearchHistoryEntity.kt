package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The query is the key, so each search string is stored once.
 */
@Entity(tableName = "search_histories")
data class SearchHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "query")
    @JvmField val query: String,

    @ColumnInfo(name = "created_at")
    @JvmField val createdAt: Long
)
