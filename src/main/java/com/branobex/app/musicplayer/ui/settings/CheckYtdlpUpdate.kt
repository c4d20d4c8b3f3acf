/*
 * Runs an update check on the IO dispatcher and republishes the settings list when the check
 * returns a non-null result.
 */
package com.branobex.app.musicplayer.ui.settings

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.branobex.app.youtubedl_android.library.YoutubeDLUpdater

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun SettingsViewModel.checkYtdlpUpdate() {
    viewModelScope.launch(Dispatchers.IO) {
        if (YoutubeDLUpdater.checkForUpdate(getApplication<Application>().applicationContext) != null) {
            // getSettings(true) forces the red dot onto the update row.
            mutableStateSettings.update { SettingsViewModel.getSettings(true) }
        }
    }
}
