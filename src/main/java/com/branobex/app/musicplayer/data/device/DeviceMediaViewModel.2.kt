package com.branobex.app.musicplayer.data.device

import android.app.Application
import android.content.ContentUris
import android.database.ContentObserver
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.PermissionUtils
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadByUriUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadUseCase
import com.branobex.app.musicplayer.downloader.rxdownload.clearRxDownloadData
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.MediaStoreUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Device media (music, video and downloaded data) and the database records tied to it
 */

class DeviceMediaViewModel(
    val application: Application,
    val tagDao: TagDao,
    val playlistDao: PlaylistDao,
    val streamDao: StreamDao,
    private val deleteDownloadByUriUseCase: DeleteDownloadByUriUseCase,
    private val deleteDownloadUseCase: DeleteDownloadUseCase
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later deletes and
     * reloads still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val _liveAllTracks = MutableLiveData<List<LocalMediaItem>>()

    val tracksContentObserver = TracksContentObserver()

    private val _liveArtists = MutableLiveData<List<ArtistData>>()

    private val _liveAlbums = MutableLiveData<List<AlbumData>>()

    private val _liveGenres = MutableLiveData<List<GenresData>>()

    private val _liveVideos = MutableLiveData<List<LocalMediaItem>>()
    val liveVideos: LiveData<List<LocalMediaItem>> = _liveVideos

    val videosContentObserver = VideosContentObserver()

    private val _liveVideoFolders = MutableLiveData<List<VideoFolderData>>()
    val liveVideoFolders: LiveData<List<VideoFolderData>> = _liveVideoFolders


    /**
     * Delete streams from the device, the download records and the Rx download data
     */

    fun deleteDownload(streams: List<StreamItem>) {

        // Returns at once and the deletes run in the background, so callers cannot wait for them
        // to finish.
        scope.launch(Dispatchers.IO) {
            for (stream in streams) {
                with(stream) {
                    // Only DEVICE and DOWNLOAD streams cause any deletion. AUDIO and OFFLINE
                    // streams are skipped.
                    when (instanceType) {
                        InstanceType.AUDIO -> {}
                        InstanceType.DEVICE -> {
                            val deviceMediaContentUri = when (streamType) {
                                StreamType.MUSIC -> MediaStoreUtils.getMusicWriteContentUri()
                                StreamType.VIDEO -> MediaStoreUtils.getVideoWriteContentUri()
                                StreamType.DOWNLOAD -> Uri.EMPTY
                            }
                            // The record key is the write content URI with the stream id appended,
                            // e.g. id "42" gives "<content uri>/42". id must parse as a Long or
                            // toLong() throws.
                            val mediaUri = ContentUris.withAppendedId(
                                deviceMediaContentUri, id.toLong()
                            ).toString()
                            deleteDownloadByUriUseCase(mediaUri)
                        }

                        // The database row goes first, then the app record by fileUri, then Rx
                        // data for each URL. A null field skips only its own step.
                        InstanceType.DOWNLOAD -> {
                            // Delete download on db
                            deleteDownloadUseCase(stream)

                            // Delete app record
                            fileUri?.let { fileUri ->
                                deleteDownloadByUriUseCase(fileUri)
                            }

                            // Delete in Rx download
                            this.audioUrl?.let { audioUrl ->
                                clearRxDownloadData(audioUrl)
                            }

                            this.videoUrl?.let { videoUrl ->
                                clearRxDownloadData(videoUrl)
                            }

                            this.photoUrl?.let { photoUrl ->
                                clearRxDownloadData(photoUrl)
                            }
                        }

                        InstanceType.OFFLINE -> {}
                    }
                }
            }
        }
    }

    /**
     * Reload device tracks, only when the read songs permission is granted
     */

    fun getDeviceTracks(changeTrackId: Long?) {
        // Checked on the calling thread. Without the permission nothing is launched and no
        // playlist rows are removed.
        if (!PermissionUtils.isGranted(
                *AppPermissionUtils.readSongsPermission
            )
        ) {
            return
        }
        scope.launch(Dispatchers.IO) {
            // Drop playlist entries that point to the changed track
            if (changeTrackId != null && changeTrackId != -1L) {
                launch { deleteAllPlaylistDetailWithMediaId(changeTrackId) }
            }
        }
    }

    /**
     * Reload device videos, only when the read videos permission is granted
     */

    fun getDeviceVideos(changeVideoId: Long?) {
        if (!PermissionUtils.isGranted(
                *AppPermissionUtils.readVideosPermission
            )
        ) {
            return
        }
        scope.launch(Dispatchers.IO) { }
    }

    /**
     * You should call this if the track was deleted or changed
     */

    private suspend fun deleteAllPlaylistDetailWithMediaId(mediaId: Long) {
        // Switches to IO itself, so it is safe to call from any dispatcher.
        withContext(Dispatchers.IO) {
            logD("DeviceMediaViewModel", "delete all mediaId = $mediaId in playlist detail")
            // The media id is stored as a string in both tables.
            playlistDao.deleteDetailByMediaId(mediaId.toString())
            streamDao.deleteById(mediaId.toString())
        }
    }

    /**
     * With a null Handler, onChange runs on whichever thread delivers the change. It only checks a
     * permission and starts a coroutine.
     */
    inner class TracksContentObserver : ContentObserver(null) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            uri?.let {
                var trackId = -1L
                try {
                    // parseId throws when the last path segment is not a number, e.g. a change on
                    // a whole collection. trackId then stays -1.
                    trackId = ContentUris.parseId(uri)
                } catch (ex: Exception) {
                }
                logD("DeviceMediaViewModel", "track content changed with: uri = $uri - trackId = $trackId")
                getDeviceTracks(trackId)
            }
        }
    }


    inner class VideosContentObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            uri?.let {
                // Stays -1 when the URI has no numeric id, as for tracks.
                var videoId = -1L
                try {
                    videoId = ContentUris.parseId(it)
                } catch (ex: Exception) {
                }
                getDeviceVideos(videoId)
            }
        }
    }
}
