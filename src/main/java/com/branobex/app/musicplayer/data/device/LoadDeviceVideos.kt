/*
 * Queries the device's video collection with size and pending filters in a user-chosen order,
 * turns each cursor row into a LocalMediaItem, then groups those items by album into FolderItem
 * summaries sorted by the folder preferences. Both lists are then posted to the view model's
 * LiveData. If a changed video id is given and a successful query no longer returns it, its
 * playlist entries are deleted in the background.
 */
package com.branobex.app.musicplayer.data.device

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import com.branobex.app.musicplayer.ext.toLocalMediaItem
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.util.VideoConstants
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun DeviceMediaViewModel.loadDeviceVideos(changeVideoId: Long?) {
    val list: MutableList<LocalMediaItem> = ArrayList()

    val collection = VideoConstants.READ_CONTENT_URI
    val projection = VideoConstants.PROJECTION

    // Skip empty files and, on Android Q and later, pending ones
    val selection: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        "${MediaStore.Video.Media.SIZE} > ?" + " AND " + "${MediaStore.Video.Media.IS_PENDING} = ?"
    } else {
        MediaStore.Video.Media.SIZE + " > ?"
    }
    val selectionArgs: Array<String>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Each "0" binds one "?" in order: size > 0, and on Q and later IS_PENDING = 0.
        arrayOf("0", "0")
    } else {
        arrayOf("0")
    }

    val sortByKey = when (PreferenceHelper.getString("sort_videos_by", "sort_date_added")) {
        "sort_date_added" -> MediaStore.MediaColumns.DATE_ADDED
        "sort_title" -> MediaStore.MediaColumns.TITLE
        "sort_size" -> MediaStore.MediaColumns.SIZE
        "sort_length" -> MediaStore.Video.Media.DURATION
        else -> MediaStore.MediaColumns.DATE_ADDED
    }
    // Any stored value other than "ic_sort_desc" gives ascending order; for example, DATE_ADDED +
    // " DESC" lists the newest videos first.
    val sortType = if (PreferenceHelper.getString("sort_videos_type", "ic_sort_desc") == "ic_sort_desc") " DESC" else " ASC"
    val sortOrder = sortByKey + sortType

    var cursor: Cursor? = null
    try {
        // If contentResolver is null or the query throws, cursor stays null, so the list stays
        // empty and the deletion check below is skipped.
        cursor = application.contentResolver?.query(collection, projection, selection, selectionArgs, sortOrder)
    } catch (_: Exception) {
        // A failed query leaves the video list empty
    }

    cursor?.use {
        while (it.moveToNext()) {
            list.add(it.toLocalMediaItem(LocalMediaItem.Type.VIDEO))
        }
    }

    // Requiring a non-null cursor stops a failed query from removing playlist entries for a video
    // that may still exist.
    if (cursor != null && changeVideoId != null && list.all { it.id != changeVideoId }) {
        GlobalScope.launch {
            deleteAllPlaylistDetailWithMediaId(changeVideoId)
        }
    }

    // Videos with a blank album get no folder but still appear in the full video list posted
    // below.
    val onlyHasFolderVideos = list.filter { it.album.isNotBlank() }
    val folderVideosMap = onlyHasFolderVideos.groupBy { it.album }
    val folders = folderVideosMap.map { entry ->
        val totalSize = entry.value.sumOf { it.size }
        val (name, videos) = entry
        FolderItem(
            name = name,
            counter = videos.size,
            size = totalSize,
            thumbnails = ArrayList(videos.map { it.thumbnail })
        )
    }

    // Only four by/type pairs choose a comparator; any other combination throws
    // IllegalArgumentException here, before either list is posted.
    val sortedFolders = folders.sortedWith(
        if (PreferenceHelper.getString("sort_folders_by", "sort_name") == "sort_name" &&
            PreferenceHelper.getString("sort_folders_type", "ic_sort_asc") == "ic_sort_asc"
        )
            compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
        else if (PreferenceHelper.getString("sort_folders_by", "sort_name") == "sort_name" &&
            PreferenceHelper.getString("sort_folders_type", "ic_sort_asc") == "ic_sort_desc"
        )
            compareByDescending(String.CASE_INSENSITIVE_ORDER) { it.name }
        else if (PreferenceHelper.getString("sort_folders_by", "sort_name") == "sort_size" &&
            PreferenceHelper.getString("sort_folders_type", "ic_sort_asc") == "ic_sort_asc"
        )
            compareBy { it.size }
        else if (PreferenceHelper.getString("sort_folders_by", "sort_name") == "sort_size" &&
            PreferenceHelper.getString("sort_folders_type", "ic_sort_asc") == "ic_sort_desc"
        )
            compareByDescending { it.size }
        else
            throw IllegalArgumentException()
    )

    // postValue can be called from any thread.
    _liveVideoFolders.postValue(sortedFolders)
    _liveVideos.postValue(list)
}
