/*
 * Loads an online album page by browse id and publishes the result as a state flow for the UI.
 * getDetail first sets Loading and then fetches the page through Innertube.albumPage. It maps the
 * page to Content holding an OnlineAlbumItem, or sets Error when nothing comes back. Observers
 * read flowAlbumDetailState, a read-only view of the same state, and songs without an artist take
 * the album's first author.
 */
package com.branobex.app.musicplayer.ui.music.albums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SizeUtils
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.name
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.requests.albumPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class AlbumDetailOnlineViewModel : ViewModel() {
    /**
     * Starting in Loading means a collector sees a loading state before the first fetch finishes.
     */
    val mutableAlbumDetailState = MutableStateFlow<AlbumDetailOnlineState>(Loading)
    val flowAlbumDetailState = mutableAlbumDetailState.asStateFlow()
    var currentBrowseId = ""

    fun getDetail(browseId: String) {
        // Each call launches its own coroutine in viewModelScope, which is cancelled when the view
        // model is cleared. Overlapping calls do not cancel each other, so whichever finishes last
        // sets the final state.
        viewModelScope.launch {
            mutableAlbumDetailState.updateAndGet {
                Loading
            }
            // getOrNull turns a failed result into null, and the safe call covers a null return,
            // so both end in the Error branch.
            val data = Innertube.albumPage(body = BrowseBody(browseId = browseId))
                ?.getOrNull()

            data?.let { page ->
                mutableAlbumDetailState.updateAndGet {
                    // The thumbnail is sized to 140 dp converted to pixels. The song list is null
                    // when the page has no songs page.
                    Content(
                        OnlineAlbumItem(
                            page.title,
                            page.authors?.name(),
                            page.year,
                            page.thumbnail?.size(SizeUtils.dp2px(140f)),
                            page.url,
                            page.songsPage?.items?.map(Innertube.VideoItem::toStreamItem)?.let { songs ->
                                // Songs without an artist fall back to the album's first author
                                val artistName = page.authors?.firstOrNull()?.name.orEmpty()
                                // The artist id may be null even when the name is set; both values
                                // come from the same first author.
                                val artistId = page.authors?.firstOrNull()?.endpoint?.browseId

                                songs.map { song ->
                                    if (song.artist.isBlank()) {
                                        // copy keeps every other field of the song, and songs
                                        // whose artist is not blank pass through unchanged.
                                        song.copy(artist = artistName, artistUrl = artistId)
                                    } else {
                                        song
                                    }
                                }
                            }
                        )
                    )
                }
            } ?: mutableAlbumDetailState.updateAndGet {
                // This is reached only when data is null, because the let block always yields the
                // non-null Content state.
                Error
            }
        }
    }
}
