/*
 * Keeps a StateFlow of TabItem values in step with the tab rows from TabDao, and sends each edit
 * to the DAO on the IO dispatcher without returning a result. stateTabs changes only after
 * getAllTabs has started collecting.
 */
package com.branobex.app.musicplayer.ui.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.database.TabDao
import com.branobex.app.musicplayer.model.db.TabEntity
import com.branobex.app.musicplayer.model.list.TabItem
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TabViewModel(
    private val tabDao: TabDao
): ViewModel() {
    /**
     * Starts as an empty list, so the UI sees no tabs until the first list from flowAll is mapped
     * in.
     */
    private val mutableStateTabs = MutableStateFlow(listOf<TabItem>())
    val stateTabs: StateFlow<List<TabItem>> = mutableStateTabs.asStateFlow()
    var tabArgs: TabViewModel.TabArgs? = null
    /**
     * -1F is the value before any position is stored.
     */
    var btnDownloadX: Float = -1F
    var btnDownloadY: Float = -1F

    /**
     * Each call launches another collection that lasts until viewModelScope is cancelled.
     */
    fun getAllTabs() {
        this@TabViewModel.viewModelScope.launch(Dispatchers.IO) {
            tabDao.flowAll().collect {
                // Ignores the previous value and replaces the whole list with the newly mapped
                // one.
                mutableStateTabs.update { _ ->
                    it.map { entity ->
                        TabItem(entity.id, entity.url, entity.title, entity.activeId)
                    }
                }
            }
        }
    }

    /**
     * Launches the write and returns at once, so it reports no completion or failure.
     */
    fun updateTab(tab: TabItem) {
        this@TabViewModel.viewModelScope.launch(Dispatchers.IO) {
            tabDao.update(TabEntity(tab.id, tab.url, tab.title, tab.activeId))
        }
    }

    fun createNewTab(tab: TabItem) {
        this@TabViewModel.viewModelScope.launch(Dispatchers.IO) {
            tabDao.insertTabAndSetActive(
                TabEntity(tab.id, tab.url, tab.title, tab.activeId)
            )
        }
    }

    fun deleteTab(id: UUID) {
        this@TabViewModel.viewModelScope.launch(Dispatchers.IO) {
            tabDao.deleteByIdWithCheckActiveTab(id = id)
        }
    }

    fun setActiveTab(activeId: UUID) {
        this@TabViewModel.viewModelScope.launch(Dispatchers.IO) {
            tabDao.updateActiveId(activeId)
        }
    }

    data class TabArgs(val currentTab: TabItem, val isTemporaryTab: Boolean)
}
