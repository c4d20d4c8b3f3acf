/*
 * Stores one tab row keyed by a UUID, with an optional url and title and an optional activeId
 * UUID.
 */
package com.branobex.app.musicplayer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "tabs")
data class TabEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: UUID,

    @ColumnInfo(name = "url")
    val url: String?,

    @ColumnInfo(name = "title")
    val title: String?,

    @ColumnInfo(name = "activeId")
    val activeId: UUID?,
)
