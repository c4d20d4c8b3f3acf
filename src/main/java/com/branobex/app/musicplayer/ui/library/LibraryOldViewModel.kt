/*
 * Holds three LiveData states: every video on the device, the videos grouped into album folders,
 * and the videos of one chosen folder. All three are rebuilt from MediaStore on each run. A
 * content observer registered in init runs when media under the read URI changes, and getVideos
 * stores a folder name and then calls the same observer directly. Each run queries on the IO
 * dispatcher and posts its results, so observers get them asynchronously. The observer is
 * unregistered in onCleared.
 */
package com.branobex.app.musicplayer.ui.library

import android.app.Application
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.data.device.DeviceStorageImpl
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadByUriUseCase
import com.branobex.app.musicplayer.data.usecase.GetAllDeviceVideoUseCase
import com.branobex.app.musicplayer.ext.toLocalMediaItem
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.util.VideoConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibraryOldViewModel(
    application: Application,
    private val getVideosUseCase: GetAllDeviceVideoUseCase,
    deleteDownloadByUriUseCase: DeleteDownloadByUriUseCase,
) : AndroidViewModel(application) {
    private val _allVideosState = MutableLiveData<LibraryOldState>()
    private val _allFoldersState = MutableLiveData<LibraryOldState>()
    private val _folderDetailState = MutableLiveData<LibraryOldState>()
    val folderDetailState: LiveData<LibraryOldState> = _folderDetailState

    /**
     * The observer is created without a Handler. Each onChange launches the reload on the IO
     * dispatcher, so the query runs off the calling thread.
     */
    private inner class VideosContentObserver : ContentObserver(null) {
        override fun onChange(
            selfChange: Boolean,
            uri: Uri?,
        ) {
            super.onChange(selfChange, uri)
            // A null URI starts no reload.
            uri?.also {
                viewModelScope.launch(Dispatchers.IO) {
                    // From Android Q on, only rows whose IS_PENDING is 0 are read, which leaves
                    // out media still being written. Older versions have no such column and read
                    // all rows.
                    val selection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        "${MediaStore.Video.Media.IS_PENDING} = ?"
                    } else {
                        null
                    }
                    val selectionArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        arrayOf("0")
                    } else {
                        null
                    }
                    // The app context is reached through the storage implementation, and any other
                    // storage type would throw ClassCastException here.
                    val deviceStorage = getVideosUseCase.deviceStorage as DeviceStorageImpl
                    val allVideos = ArrayList<LocalMediaItem>()
                    try {
                        // Rows come newest first by date added, and the folder thumbnails built
                        // below keep that order.
                        deviceStorage.appContext.contentResolver.query(
                            VideoConstants.READ_CONTENT_URI,
                            VideoConstants.PROJECTION,
                            selection,
                            selectionArgs,
                            "date_added DESC",
                        )?.use { cursor ->
                            while (cursor.moveToNext()) {
                                allVideos.add(cursor.toLocalMediaItem(LocalMediaItem.Type.VIDEO))
                            }
                        }
                    } catch (e: Exception) {
                        // A failed query keeps whatever was read so far
                    }
                    // postValue is used because this code runs on a background thread.
                    if (allVideos.isEmpty()) {
                        _allVideosState.postValue(EmptyOldState)
                    } else {
                        _allVideosState.postValue(VideoContentOldState(allVideos))
                    }
                    // Videos with a blank album are left out of the folders. The rest are grouped
                    // per album with a count and summed sizes, then sorted by name ignoring case.
                    // Example: albums "b", "A" and "PlayTube" sort to A, b, PlayTube, and the next
                    // step turns this into PlayTube, A, b.
                    val folders = allVideos
                        .filter { it.album.isNotBlank() }
                        .groupBy { it.album }
                        .map {
                            var size = 0L
                            for (item in it.value) {
                                size += (item.size)
                            }
                            FolderItem(
                                name = it.key,
                                counter = it.value.size,
                                size = size,
                                thumbnails = ArrayList(it.value.map { item -> item.thumbnail })
                            )
                        }
                        .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }).toMutableList()
                    // Move the "PlayTube" folder to the top of the list
                    folders.also { result ->
                        result.indexOfFirst { it.name == "PlayTube" }.takeIf { it > -1 }?.let { index ->
                            val item = result[index]
                            result.remove(item).also { result.add(0, item) }
                        }
                    }
                    if (folders.isEmpty()) {
                        _allFoldersState.postValue(EmptyOldState)
                    } else {
                        _allFoldersState.postValue(FolderContentOldState(folders))
                    }
                    // folderName is read when the coroutine runs, so a getVideos call made after
                    // launch changes which album this run filters.
                    val albumVideos = allVideos.filter { it.album == folderName }
                    if (albumVideos.isEmpty()) {
                        _folderDetailState.postValue(EmptyOldState)
                    } else {
                        _folderDetailState.postValue(FolderDetailContentOldState(albumVideos))
                    }
                }
            }
        }
    }

    private val videosContentObserver = VideosContentObserver()
    /**
     * The album whose videos fill folderDetailState, set by getVideos.
     */
    var folderName = ""

    fun getVideos(name: String) {
        folderName = name
        // Calling the observer directly forces a full reload now, without waiting for a media
        // change.
        videosContentObserver.onChange(false, VideoConstants.READ_CONTENT_URI)
    }

    init {
        // Passing true also reports changes to URIs below the read URI.
        application.contentResolver.registerContentObserver(
            VideoConstants.READ_CONTENT_URI,
            true,
            videosContentObserver,
        )
    }

    override fun onCleared() {
        // Unregistering stops the resolver from holding and calling the observer after the view
        // model is gone.
        getApplication<Application>().contentResolver.unregisterContentObserver(videosContentObserver)
    }
}
