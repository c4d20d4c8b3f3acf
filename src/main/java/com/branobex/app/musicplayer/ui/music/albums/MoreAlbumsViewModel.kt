/*
 * Drives a one-shot load of a browse page through Innertube.homePage, exposed as a StateFlow that
 * moves Idle → Loading → Content or Error. getMoreAlbums only starts from IdleState. Each success
 * appends the HomePage to moreAlbums. Each failure goes to retryOrNotifyError, which resets to
 * Idle and calls getMoreAlbums again with the saved args.
 */
package com.branobex.app.musicplayer.ui.music.albums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.requests.homePage
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MoreAlbumsViewModel : ViewModel() {

    val mutableStateMoreAlbums  = MutableStateFlow<MoreAlbumsState>(IdleState)
    val stateMoreAlbums  = mutableStateMoreAlbums.asStateFlow()
    /**
     * This collection is synchronized because pages are added from IO coroutines.
     */
    val moreAlbums = Collections.synchronizedCollection(mutableListOf<Innertube.HomePage>())
    var retry = 0
    lateinit var args: MoreAlbumsArgs

    fun getMoreAlbums(args : MoreAlbumsArgs){
        // Calls made while Loading, Content or Error are ignored.
        if (mutableStateMoreAlbums.value !is IdleState) return
        this.args = args
        mutableStateMoreAlbums.update { LoadingState }
        viewModelScope.launch(Dispatchers.IO) {
            logD("MoreAlbumsViewModel","start get home page")
            val body = BrowseBody(
                browseId = args.browseId ?: "FEmusic_moods_and_genres_category",
                params = args.params
            )
            val result = Innertube.homePage(body = body)
            // A null result and a failed Result are both handled as errors.
            if (result?.getOrNull() != null) {
                retry = 0
                val homePage = result.getOrNull()!!
                moreAlbums.add(homePage)
                logD("MoreAlbumsViewModel","added home page")
                mutableStateMoreAlbums.update { ContentState }
            } else {
                retryOrNotifyError()
            }
        }
    }

    /**
     * Logs every failure. With retry counting 0→1→2→3, there are at most four attempts, and the
     * fourth failure sets ErrorCommonState.
     */
    fun retryOrNotifyError() {
        AppCrashlytics.logException(Throwable("get home error"))
        if (retry < 3){
            ++retry
            // The state must return to Idle first; otherwise the guard in getMoreAlbums would skip
            // the retry.
            mutableStateMoreAlbums.update { IdleState }
            getMoreAlbums(args)
        } else {
            mutableStateMoreAlbums.update { ErrorCommonState }
        }
    }
    
}
