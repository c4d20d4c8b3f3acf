/*
 * The closed set of states for one online search list. Every case is a singleton without data
 * except Content, which holds the Innertube items to show.
 */
package com.branobex.app.musicplayer.ui.search.online

import com.branobex.app.musicplayer.vimusic.Innertube

sealed class SearchOnlineItemState {
    object Idle : SearchOnlineItemState()
    object Loading : SearchOnlineItemState()
    object Empty : SearchOnlineItemState()
    object Error : SearchOnlineItemState()
    object LoadMoreEnded : SearchOnlineItemState()
    object LoadMoreError : SearchOnlineItemState()
    class Content(val data: List<Innertube.Item>) : SearchOnlineItemState()
}
