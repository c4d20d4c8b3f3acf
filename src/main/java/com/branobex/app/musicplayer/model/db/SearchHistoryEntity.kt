package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The query is the key with NOCASE collation, so queries differing only in ASCII letter case
 * collide.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "query", collate = ColumnInfo.NOCASE)
    val query: String,

    @ColumnInfo(name = "created_at")
    val createdAt: Long
)
