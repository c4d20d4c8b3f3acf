/*
 * Room data-access interface for the tabs table, where every row holds the same activeId naming
 * the current tab. The transaction methods keep that shared value on an existing tab when tabs are
 * added or removed.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.branobex.app.musicplayer.model.db.TabEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface TabDao {

    /**
     * Reads all tabs before deleting so the replacement can be chosen from the old order. Deleting
     * an active B from [A, B, C] picks A (before = 0), and deleting A picks B at old index 1. If
     * id is absent, indexOfFirst gives -1 and get(-1) throws.
     */
    @Transaction
    fun deleteByIdWithCheckActiveTab(id: UUID) {
        val tabs = getAll()
        val pair = tabs.run {
            indexOfFirst { it.id == id }.let { it to get(it) }
        }
        deleteById(id)
        if (pair.second.activeId == id) {
            // pick the neighbouring tab from the list read before deletion
            val newActive = pair.first.let {
                val before = it - 1
                when {
                    before >= 0 -> before
                    tabs.size > 1 -> 1
                    else -> -1 // we have last tab
                }
            }
            // With a single tab the index is -1, so getOrNull yields null and activeId keeps the
            // deleted id.
            val newActiveTab = tabs.getOrNull(newActive)
            if (newActiveTab != null) {
                updateActiveId(newActiveTab.id)
            }
        }
    }

    @Query("SELECT * FROM tabs")
    fun getAll(): List<TabEntity>

    @Query("SELECT * FROM tabs")
    fun flowAll(): Flow<List<TabEntity>>

    /** The new tab becomes the active one of every row. */
    @Transaction
    fun insertTabAndSetActive(tab: TabEntity) {
        // The insert comes first so the new row is also reached by the table-wide activeId update.
        insert(tab)
        updateActiveId(tab.id)
    }

    @Update
    fun update(tab: TabEntity)

    @Query("SELECT COUNT(*) FROM tabs")
    fun getCount(): Int

    @Insert
    fun insert(tab: TabEntity): Long

    @Query("DELETE FROM tabs WHERE id = :id")
    fun deleteById(id: UUID)

    @Query("UPDATE tabs SET activeId = :activeId")
    fun updateActiveId(activeId: UUID?)

    @Query("DELETE FROM tabs")
    fun deleteAll()
}
