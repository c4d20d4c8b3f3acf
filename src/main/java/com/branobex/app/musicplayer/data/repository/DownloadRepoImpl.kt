/*
 * Download repository that holds the DownloadDao; download use cases cast to this class to reach
 * that DAO directly.
 */
package com.branobex.app.musicplayer.data.repository

import com.branobex.app.musicplayer.data.database.DownloadDao

class DownloadRepoImpl(
    val downloadDao: DownloadDao
) : DownloadRepo
