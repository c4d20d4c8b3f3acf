/*
 * View model that holds the DAOs a restore would write to and the list of packages to restore
 * from. restoreContent records a disk-cache flag for each listed package that is installed.
 */
package com.branobex.app.musicplayer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.SearchHistoryDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.TagDao

/**
 * Restore of the content of earlier app versions (DownloadFragment). This build knows no earlier
 * package name, so restorePackages is empty and restoreContent only marks installed ones done.
 */
class RestoreDatabaseViewModel(
    application: Application,
    val streamDao: StreamDao,
    val searchHistoryDao: SearchHistoryDao,
    val tagDao: TagDao,
    val playlistDao: PlaylistDao,
) : AndroidViewModel(application) {
    /**
     * With an empty list, restoreContent has nothing to filter and writes nothing.
     */
    val restorePackages: List<String> = emptyList()

    fun restoreContent() {
        // Each installed package p gets the key cached_p set to true. The DAOs are not touched
        // here.
        restorePackages.filter { AppUtils.isAppInstalled(it) }
            .forEach { CacheDiskStaticUtils.put("cached_$it", true) }
    }
}
