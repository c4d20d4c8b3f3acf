/*
 * Room data-access interface for the tags table, whose rows are found by url or by media_id. The
 * transaction methods look up both keys before choosing between an insert and an update.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.branobex.app.musicplayer.ext.isHttp
import com.branobex.app.musicplayer.ext.merge
import com.branobex.app.musicplayer.model.db.TagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TagDao {

    /**
     * Inserts when neither key matches. Otherwise it updates the media_id match merged with entity
     * if that match has a blank title, or else the url match if that one has a blank title. When
     * both matches have titles, nothing is written.
     */
    @Transaction
    fun insertOrUpdateAfterDownloadSuccess(entity: TagEntity) {
        val tagByUrl = internalGetTagByUrl(entity.url)
        val tagByMediaId = internalGetTagByMediaId(entity.mediaId)
        if (tagByMediaId == null && tagByUrl == null) internalInsert(entity)
        else {
            when {
                tagByMediaId != null && tagByMediaId.title.isNullOrBlank() -> {
                    update(entity.merge(tagByMediaId))
                }

                tagByUrl != null && tagByUrl.title.isNullOrBlank() -> {
                    update(entity.merge(tagByUrl))
                }
            }
        }
    }

    /**
     * The one string is tried as both url and media_id. A new row stores it as url when isHttp
     * accepts it, and as mediaId otherwise.
     */
    @Transaction
    fun updateLyrics(urlOrMediaId: String, lyrics: String) {
        val tagByUrl = internalGetTagByUrl(urlOrMediaId)
        val tagByMediaId = internalGetTagByMediaId(urlOrMediaId)
        if (tagByMediaId == null && tagByUrl == null) {
            val (url, mediaId) = if (urlOrMediaId.isHttp()) {
                urlOrMediaId to null
            } else {
                null to urlOrMediaId
            }
            internalInsert(TagEntity(url = url, mediaId = mediaId, lyrics = lyrics))
        } else {
            // Updates every row matching on either column, so both parameters receive the same
            // string.
            internalUpdateLyrics(lyrics, urlOrMediaId, urlOrMediaId)
        }
    }

    @Insert
    fun internalInsert(tag: TagEntity)

    @Update
    fun update(tag: TagEntity)

    @Query("UPDATE tags SET lyrics = :lyrics WHERE url = :urlOrMediaId OR media_id = :urlOrMediaId2")
    fun internalUpdateLyrics(lyrics: String, urlOrMediaId: String, urlOrMediaId2: String)

    /**
     * A null argument compares with = NULL, which matches no row, so the result is null.
     */
    @Query("SELECT * FROM tags WHERE url = :url")
    fun internalGetTagByUrl(url: String?): TagEntity?

    @Query("SELECT * FROM tags WHERE media_id = :mediaId")
    fun internalGetTagByMediaId(mediaId: String?): TagEntity?

    @Query("SELECT * FROM tags WHERE lyrics IS NOT NULL ORDER BY id DESC")
    fun getAllLyrics(): Flow<List<TagEntity>>
}
