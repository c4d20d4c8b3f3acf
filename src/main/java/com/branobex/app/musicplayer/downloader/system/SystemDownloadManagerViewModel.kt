/*
 * A Hilt view model that exposes the DAO of the download table to its screen.
 */
package com.branobex.app.musicplayer.downloader.system

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.branobex.app.musicplayer.data.database.DownloadDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The downloads the system DownloadManager runs, as their rows in the database. */
@HiltViewModel
class SystemDownloadManagerViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    /**
     * lateinit: reading it before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var downloadDao: DownloadDao
}
