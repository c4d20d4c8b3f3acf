/*
 * Loads one artist's data and exposes it as a single state stream that starts as Loading. Each
 * loader launches a coroutine in the view model scope, sends a browse request built from the given
 * id and optional params, and replaces the state with Content, Albums, Songs, Videos or Error. All
 * four loaders write the same state and none cancels another, so the request that finishes last
 * decides what is shown.
 */
package com.branobex.app.musicplayer.ui.music.artists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.requests.artistPage
import com.branobex.app.musicplayer.vimusic.requests.itemsPage
import com.branobex.app.musicplayer.vimusic.utils.from
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArtistOnlineViewModel: ViewModel() {

    /**
     * Only this class writes the state; callers get the read-only view below.
     */
    private val mutableFlowArtistState = MutableStateFlow<ArtistDetailOnlineState>(Loading)

    val flowArtistState = mutableFlowArtistState.asStateFlow()

    /**
     * Overwrites any current state, including loaded content, with Error.
     */
    private fun error(){
        mutableFlowArtistState.update { Error }
    }
    fun getAlbums(browseId: String, params: String?){
        viewModelScope.launch {
            // Albums are parsed from two-row item renderers, while songs and videos use responsive
            // list item renderers.
            val itemsPage = Innertube.itemsPage(
                body = BrowseBody(
                    browseId = browseId,
                    params = params
                ),
                fromMusicTwoRowItemRenderer = Innertube.AlbumItem.Companion::from
            )?.getOrNull()

            // True for a failed request, null items or an empty list, so the else branch only sees
            // a non-empty list and the double bangs cannot throw.
            if(itemsPage?.items.isNullOrEmpty()){
                error()
            }else{
                mutableFlowArtistState.update { Albums(itemsPage!!.items!!) }
            }
        }
    }

    fun getArtist(browseId: String){
        viewModelScope.launch {
            val artistPage = Innertube.artistPage(
                body = BrowseBody(
                    browseId = browseId
                )
            )?.getOrNull()

            // Only a missing page is a failure here; there is no emptiness check.
            if(artistPage == null){
                error()
            }else{
                mutableFlowArtistState.update { Content(artistPage) }
            }
        }
    }

    fun getSongs(browseId: String, params: String?){
        viewModelScope.launch {
            val itemsPage = Innertube.itemsPage(
                body = BrowseBody(
                    browseId = browseId,
                    params = params
                ),
                fromMusicResponsiveListItemRenderer = Innertube.SongItem.Companion::from
            )?.getOrNull()

            // As in getAlbums, an empty list gives Error, not empty Songs.
            if(itemsPage?.items.isNullOrEmpty()){
                error()
            }else{
                mutableFlowArtistState.update { Songs(itemsPage!!.items!!) }
            }
        }
    }

    fun getVideos(browseId: String, params: String?){
        viewModelScope.launch {
            val itemsPage = Innertube.itemsPage(
                body = BrowseBody(
                    browseId = browseId,
                    params = params
                ),
                fromMusicResponsiveListItemRenderer = Innertube.VideoItem.Companion::from
            )?.getOrNull()

            if(itemsPage?.items.isNullOrEmpty()){
                error()
            }else{
                mutableFlowArtistState.update { Videos(itemsPage!!.items!!) }
            }
        }
    }

}
