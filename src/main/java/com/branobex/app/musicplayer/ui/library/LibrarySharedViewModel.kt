/*
 * Holds one library state that screens share, fed by two LiveData streams from
 * DeviceMediaViewModel: device videos and video folders. A boolean stored in kv under
 * "library_view_type_video" decides which stream may write. Only the stream matching the current
 * view type replaces the state, with an empty state or a ContentState. selectItemLibraryMenuEvent
 * changes that flag and then requests device videos again, so later emissions are routed by the
 * new value. The observers are attached in init and must be removed in onCleared.
 */
package com.branobex.app.musicplayer.ui.library

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.util.kv
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LibrarySharedViewModel @Inject constructor(
    val deviceMediaViewModel: DeviceMediaViewModel
) : ViewModel() {

    /**
     * Starts as IdleState until the first emission from the matching stream replaces it.
     */
    val _stateLocalItems: MutableStateFlow<LibraryState> = MutableStateFlow(IdleState.INSTANCE)

    // ✅ Expose it as immutable StateFlow
    val stateLocalItems: StateFlow<LibraryState> = _stateLocalItems.asStateFlow()

    private val observeDeviceVideos = Observer<List<LocalMediaItem>> { videos ->

        val isVideoViewType = kv.decodeBool("library_view_type_video",true)

        // In folder view, video emissions are ignored and the current state is left unchanged.
        if (isVideoViewType){
            if (videos.isEmpty()) {
                _stateLocalItems.update { EmptyVideoState.INSTANCE }
            } else {
                _stateLocalItems.update { ContentState(videos) }
            }
        }

    }

    private val observeDeviceFolders =  Observer<List<FolderItem>> { folders ->
        val isVideoViewType = kv.decodeBool("library_view_type_video",true)

        if (!isVideoViewType){
            if (folders.isEmpty()) {
                _stateLocalItems.update { EmptyFolderState.INSTANCE }
            } else {
                _stateLocalItems.update { ContentState(folders) }
            }
        }

    }

    init {
        // observeForever has no lifecycle owner, so these observers stay registered until
        // onCleared removes them.
        deviceMediaViewModel.liveVideos.observeForever(observeDeviceVideos)
        deviceMediaViewModel.liveVideoFolders.observeForever(observeDeviceFolders)
    }

    fun selectItemLibraryMenuEvent(title: String) {
        // The flag is true only when the title equals the localized all_videos string; any other
        // title, such as all_folders, selects the folder view.
        kv.encode("library_view_type_video", title == StringUtils.getString(R.string.all_videos))
        deviceMediaViewModel.getDeviceVideos(null)
    }

    override fun onCleared() {
        deviceMediaViewModel.liveVideos.removeObserver(observeDeviceVideos)
        deviceMediaViewModel.liveVideoFolders.removeObserver(observeDeviceFolders)
    }
}
