/*
 * Deletes all history rows through the DAO on the IO dispatcher, off the main thread.
 */
package com.branobex.app.musicplayer.ui.settings

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun SettingsViewModel.deleteAllHistory() {
    viewModelScope.launch(Dispatchers.IO) {
        historyDao.deleteAll()
    }
}
