/*
 * Turns playlist rows from the playlist DAO into LiveData of PlaylistWithStreamItems and passes
 * create, rename, delete, reorder and membership changes to the DAOs. Both reads collect a DAO
 * stream in viewModelScope on Dispatchers.IO. Each row is mapped to a PlaylistItem plus stream
 * models, passed through sortPlaylistStreams and posted, so observers get a new value after each
 * emission. sortPlaylistStreams takes its sort field and direction from PreferenceHelper for every
 * playlist but id 1, and it can query the DAO synchronously, so it is only called from those IO
 * coroutines. Write methods launch and return at once, and constraint failures on create or rename
 * show a toast instead of propagating.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.database.sqlite.SQLiteConstraintException

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.db.PlaylistEntity
import com.branobex.app.musicplayer.model.list.PlaylistItem
import com.branobex.app.musicplayer.model.list.PlaylistWithStreamItems
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.preference.PreferenceHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistViewModel(
    val playlistDao: PlaylistDao,
    val streamDao: StreamDao,
) : ViewModel() {
    /**
     * livePlaylists reads this property in its initializer, so the lazy block runs while the
     * ViewModel is being constructed. Collection starts then and lasts until viewModelScope is
     * cancelled.
     */
    private val _livePlaylists by lazy {
        MutableLiveData<List<PlaylistWithStreamItems>>().apply {
            viewModelScope.launch(Dispatchers.IO) {
                playlistDao.getAllPlaylists().collect {
                    // Playlists are ordered by negated id, so the highest id comes first: ids 1,
                    // 3, 2 become 3, 2, 1. Each playlist's streams are then sorted.
                    val playlists =
                        it
                            .map { item ->
                                PlaylistWithStreamItems(
                                    playlist =
                                        PlaylistItem(
                                            item.playlist.id,
                                            item.playlist.name,
                                            item.playlist.orderBy,
                                            item.playlist.orderType,
                                            item.playlist.customOrderStreamIds,
                                            item.playlist.createdAt,
                                        ),
                                    streams = item.streams.map(StreamEntityMapper::toModel),
                                )
                            }.sortedWith(compareBy { item -> -item.playlist.id })
                            .map { sortPlaylistStreams(it) }
                    // postValue is used because this runs off the main thread. If several values
                    // are posted before the main thread handles them, observers may see only the
                    // last one.
                    postValue(playlists)
                }
            }
        }
    }

    val livePlaylists: MutableLiveData<List<PlaylistWithStreamItems>> = _livePlaylists

    /**
     * Stays without a value until getDetail runs. After that, null means the requested playlist
     * was not found.
     */
    private val _livePlaylistDetail by lazy {
        MutableLiveData<PlaylistWithStreamItems?>()
    }

    val livePlaylistDetail: MutableLiveData<PlaylistWithStreamItems?> = _livePlaylistDetail

    /**
     * Returns a new item with the same playlist and its streams reordered. The input is left
     * unchanged.
     */
    private fun sortPlaylistStreams(item: PlaylistWithStreamItems): PlaylistWithStreamItems {
        val playlistId = item.playlist.id

        // The playlist with id 1 is always ordered by date added, newest first
        val sortField =
            if (playlistId != 1) {
                // Playlists other than id 1 share one global preference, so every user playlist is
                // sorted the same way.
                PreferenceHelper.getString("sort_playlist_tracks_by", "sort_date_added")
            } else {
                "sort_date_added"
            }

        val sortOrderType =
            if (playlistId == 1) {
                "ic_sort_desc"
            } else {
                PreferenceHelper.getString(
                    "sort_playlist_tracks_type",
                    "ic_sort_desc",
                )
            }

        // Any stored type other than "ic_sort_desc" counts as ascending.
        val isDescending = sortOrderType == "ic_sort_desc"

        val original = item.streams
        val sorted =
            when {
                isDescending -> {
                    when (sortField) {
                        "sort_title" -> original.sortedByDescending { it.title }
                        "sort_artist_title" -> original.sortedByDescending { it.artist }
                        "sort_custom" -> {
                            // Streams listed in the custom order first, the rest after them
                            val customOrderIds = item.playlist.customOrderStreamIds
                            // customOrderStreamIds is a comma-separated id list, and ids with no
                            // matching stream are skipped. Example: streams [a,b,c] with "c,x,a"
                            // give ordered [c,a] and remaining [b]. That yields [c,a,b] here and
                            // [b,c,a] in the ascending branch. A null list makes ordered the whole
                            // original list, so the original order is kept.
                            val ordered =
                                customOrderIds?.split(",")?.asSequence()?.mapNotNull { id ->
                                    original.firstOrNull { it.id == id }
                                }?.toList() ?: original
                            // Streams missing from the custom list are still shown instead of
                            // being lost.
                            val remaining = original.subtract(ordered.toSet()).toList()
                            ordered + remaining
                        }

                        else -> {
                            // This branch covers "sort_date_added" and any unrecognised field. The
                            // order comes from the id list the DAO returns, using its default
                            // isReversed. Streams whose id is absent from that list are dropped,
                            // and so are ids with no loaded stream.
                            val ids = playlistDao.getStreamIdsByPlaylistIds(playlistId)
                            ids.mapNotNull { id ->
                                original.firstOrNull { it.id == id }
                            }
                        }
                    }
                }

                else -> {
                    when (sortField) {
                        "sort_title" -> original.sortedBy { it.title }
                        "sort_artist_title" -> original.sortedBy { it.artist }
                        "sort_custom" -> {
                            // Streams outside the custom order first, the ordered ones after them
                            val customOrderIds = item.playlist.customOrderStreamIds
                            val ordered =
                                customOrderIds?.split(",")?.asSequence()?.mapNotNull { id ->
                                    original.firstOrNull { it.id == id }
                                }?.toList() ?: original
                            val remaining = original.subtract(ordered.toSet()).toList()
                            remaining + ordered
                        }

                        else -> {
                            // Same as the descending branch, except isReversed is passed as false
                            // explicitly.
                            val ids =
                                playlistDao.getStreamIdsByPlaylistIds(
                                    playlistId,
                                    isReversed = false,
                                )
                            ids.mapNotNull { id ->
                                original.firstOrNull { it.id == id }
                            }
                        }
                    }
                }
            }
        // Only the stream order differs from the input, and the playlist metadata is passed
        // through.
        return PlaylistWithStreamItems(item.playlist, sorted)
    }

    fun deletePlaylist(playlistId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // No LiveData is posted here, so observers only see the change if the DAO stream emits
            // again.
            playlistDao.deletePlaylist(playlistId)
        }
    }

    fun removeFromPlaylist(
        playlistId: Int,
        streamId: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes only the link row for this playlist and stream pair, and the stream row
            // itself is not removed by this call.
            playlistDao.deletePlaylistDetail(
                PlaylistDetailEntity(
                    playlistId = playlistId,
                    streamId = streamId,
                ),
            )
        }
    }

    fun getDetail(playlistId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call starts a new collector that keeps posting sorted results on every emission
            // until viewModelScope is cancelled.
            playlistDao.getPlaylistById(playlistId).collect { item ->
                if (item != null) {
                    val result =
                        PlaylistWithStreamItems(
                            playlist =
                                PlaylistItem(
                                    item.playlist.id,
                                    item.playlist.name,
                                    item.playlist.orderBy,
                                    item.playlist.orderType,
                                    item.playlist.customOrderStreamIds,
                                    item.playlist.createdAt,
                                ),
                            streams = item.streams.map(StreamEntityMapper::toModel),
                        )
                    _livePlaylistDetail.postValue(sortPlaylistStreams(result))
                } else {
                    // Posted when the DAO emits no playlist for this id, for example after it has
                    // been deleted.
                    _livePlaylistDetail.postValue(null)
                }
            }
        }
    }

    fun addStreamsToPlaylist(
        streams: Array<StreamItem>,
        playlistId: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val streamEntities = streams.map(StreamEntityMapper::toEntity)
            // Stream rows are stored before the link rows that point to them by id.
            streamDao.addIgnores(streamEntities)
            val playlistDetails =
                streamEntities.map {
                    PlaylistDetailEntity(
                        playlistId = playlistId,
                        streamId = it.id,
                    )
                }
            // One link row is built per stream, all pointing at the same playlist.
            playlistDao.addToPlaylist(playlistDetails)
        }
    }

    fun createPlaylist(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // New playlists start with date-added, descending order, no custom order and the
                // current time in milliseconds as createdAt.
                playlistDao.insertPlaylist(
                    PlaylistEntity(
                        name,
                        "sort_date_added",
                        "ic_sort_desc",
                        null,
                        System.currentTimeMillis(),
                    ),
                )
            } catch (_: SQLiteConstraintException) {
                // A constraint failure on insert is reported with the playlist_exists message, and
                // nothing else is written.
                ToastUtils.showShort(R.string.playlist_exists)
            }
        }
    }

    fun updatePlaylist(
        playlistId: Int,
        name: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A rename that breaks a constraint leaves the old name and shows the same message
                // as createPlaylist.
                playlistDao.updateName(playlistId, name)
            } catch (_: SQLiteConstraintException) {
                ToastUtils.showShort(R.string.playlist_exists)
            }
        }
    }

    fun updateOrderType(
        playlistId: Int,
        orderBy: String,
        orderIds: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // orderIds is the comma-separated list that the "sort_custom" branch later splits. The
            // stored orderBy value is not read by sortPlaylistStreams, which takes the field from
            // preferences.
            playlistDao.updateOrderType(playlistId, orderBy, orderIds)
        }
    }
}
