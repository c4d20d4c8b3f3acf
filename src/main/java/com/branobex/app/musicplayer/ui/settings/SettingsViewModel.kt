/*
 * Holds the settings list as a StateFlow and rebuilds it from preferences, remote config and app
 * info. getSettings builds the whole ordered list; the flow starts from it, and refreshSetting
 * replaces it outright. updateYtdlp and showUpdate patch only the row with id update instead, so
 * their text lasts until the next full rebuild. The extension functions in the sibling files use
 * mutableStateSettings and historyDao, and both of these are public.
 */
package com.branobex.app.musicplayer.ui.settings

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.AppUtils.getAppVersionCode
import com.blankj.utilcode.util.AppUtils.getAppVersionName
import com.blankj.utilcode.util.StringUtils.getString
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.HistoryDao
import com.branobex.app.musicplayer.util.LanguageUtils.getAppLocale
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.musicplayer.util.SdcardUtils
import com.branobex.app.musicplayer.util.UpdateUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application, val historyDao: HistoryDao) :
    AndroidViewModel(application) {

    companion object {
        /**
         * Reads preferences, remote config and string resources on every call, so each rebuild
         * reflects current values; forceUpdate affects only the update row's icon.
         */
        fun getSettings(forceUpdate: Boolean): List<Setting> {
            // The SD card label needs both the boolean preference and an available card; if either
            // is missing, phone storage is shown.
            val downloadLocation =
                if (PreferenceUtil.getBoolean() && SdcardUtils.isAvailableCompat()) {
                    getString(R.string.sdcard)
                } else {
                    getString(R.string.phone_storage)
                }
            // A red dot marks the update entry when a newer version is published or an update is forced
            val updateIconRes =
                if (getAppVersionCode() < Firebase.remoteConfig.getLong("version_code")
                        .toInt() || forceUpdate
                ) {
                    // With an installed code of 40 and a remote version_code of 41, 40 < 41 yields
                    // the red dot; at 41 and 41 the icon is 0 unless forced.
                    R.drawable.red_dot
                } else {
                    // 0 means no icon, and the adapter hides the button for it.
                    0
                }

            val language = PreferenceUtil.getString(
                "app_language",
                getString(R.string.default_localization_key)
            )
            // A saved key equal to the default key means no choice was made, shown as system
            // default; otherwise the app locale names itself in its own language.
            val languageText =
                if (language == getString(R.string.default_localization_key)) getString(R.string.system_default) else getAppLocale().getDisplayLanguage(
                    getAppLocale()
                )

            // Each Header comes before its rows, and the ids given here are the keys showUpdate
            // and the click handling match on.
            return listOf(
                Header(getString(R.string.general)),
                Content(
                    "language",
                    getString(R.string.language),
                    languageText,
                    R.drawable.ic_right_arrow
                ),

                Header(getString(R.string.download)),
                Content(
                    "download location",
                    getString(R.string.download_location),
                    downloadLocation,
                    R.drawable.ic_right_arrow
                ),

                Header(getString(R.string.browser)),
                Content("clear cache", getString(R.string.clear_cache), "", 0),
                Content("clear history", getString(R.string.clear_browser_history), "", 0),
                Content("clear cookies", getString(R.string.clear_cookies), "", 0),
                Header(getString(R.string.help)),
                Content("feedback", getString(R.string.feedback), "", 0),
                Content("message", getString(R.string.telegram), "", 0),
                Content("share", getString(R.string.share_our_app), "", 0),
                Content("policy", getString(R.string.policy), "", 0),
                Content("update", getAppVersionName(), "", updateIconRes),
            )
        }
    }

    /**
     * Built eagerly at construction, so preference and remote config reads happen as soon as the
     * view model is created.
     */
    val mutableStateSettings = MutableStateFlow(getSettings(false))

    fun refreshSetting() {
        mutableStateSettings.update { getSettings(false) }
    }

    /**
     * Read-only view for the UI; writes go through mutableStateSettings.
     */
    val stateSettings = mutableStateSettings.asStateFlow()

    /**
     * Runs on the IO dispatcher. While it runs the update row shows it with a progress icon; the
     * list is rebuilt when the callback reports true, else the row tells of the failure.
     */
    fun updateYtdlp() {
        // Set before the coroutine starts, so the progress text appears immediately.
        showUpdate(R.string.updating_ytdlp, android.R.drawable.stat_sys_download)
        viewModelScope.launch(Dispatchers.IO) {
            // MutableStateFlow.update is atomic, so either branch can write from the background
            // thread without losing a concurrent change.
            UpdateUtil.updateYtDlp { if (it) { refreshSetting() } else showUpdate(R.string.ytdlp_update_failed, R.drawable.red_dot) }
        }
    }

    /**
     * Copies only the Content row whose id is update and keeps every other item; if no such row
     * exists, the list stays the same.
     */
    private fun showUpdate(text: Int, iconRes: Int) = mutableStateSettings.update { settings ->
        settings.map { if (it is Content && it.id == "update") it.copy(content = getString(text), settingIconResId = iconRes) else it }
    }
}
