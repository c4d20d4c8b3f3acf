/*
 * Mirrors the streams of playlist 0 into an in-memory list and uses it to show whether the
 * player's current item is a favorite, and adds or removes that item on request. The init
 * coroutine collects the database flow for the playlist and re-checks the playing item after each
 * emission. So a toggle made by updateFavorites reaches the button only when the flow emits again,
 * not directly.
 */
package com.branobex.app.musicplayer.ui.playlist

import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.db.StreamEntity
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Collections

class FavoriteHelper(
    val tubePlayer: TubePlayer,
    val playlistDao: PlaylistDao,
    val streamDao: StreamDao,
    val callback: FavoriteCallback
) {
    /**
     * Guarded by its own monitor: the collector swaps the contents and checkPlayingItemFavorites
     * reads them under synchronized(favorites), so a check never sees the list halfway through
     * being cleared and refilled.
     */
    val favorites = Collections.synchronizedCollection(mutableListOf<StreamEntity>())
    /**
     * With a SupervisorJob, a failure in one launched coroutine does not cancel the scope or its
     * other coroutines.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob(Job()))

    init {
        // Keeps the local copy of the favorites playlist (id 0) in sync
        scope.launch(Dispatchers.IO) {
            playlistDao.getPlaylistById(0).collect {
                synchronized(favorites) {
                    favorites.clear()
                    favorites.addAll(it?.streams ?: emptyList())
                }
                // A write to the favorites, such as the player's own toggle, shows on its button.
                checkPlayingItemFavorites()
            }
        }
    }

    fun checkPlayingItemFavorites() {
        synchronized(favorites) {
            // Matches by id against the player's current item at the moment of the check; an empty
            // list gives false.
            val isFavorite = favorites.any { it.id == tubePlayer.playingItemState.value.id }
            // When the fragment has no activity, the button update is skipped.
            callback.fragment.activity?.runOnUiThread {
                callback.fragment.setFavoriteButton(isFavorite)
            }
        }
    }

    fun updateFavorites() {
        scope.launch(Dispatchers.IO) {
            val streamItem = tubePlayer.playingItemState.value
            val playlistDetail = PlaylistDetailEntity(0, streamItem.id)
            // The add-or-remove choice comes from the stored detail row for this stream id, not
            // from the in-memory favorites list.
            val isFavorited = playlistDao.getPlaylistDetail(streamItem.id) != null
            if (isFavorited) {
                playlistDao.deletePlaylistDetail(playlistDetail)
            } else {
                // The stream row is written before the detail row that refers to it by id;
                // addIgnore leaves an existing stream row as it is.
                streamDao.addIgnore(StreamEntityMapper.toEntity(tubePlayer.playingItemState.value))
                playlistDao.insertPlaylistDetailReplace(playlistDetail)
            }
        }
    }

    interface FavoriteCallback {
        val fragment: VideoPlayingFragment
    }
}
