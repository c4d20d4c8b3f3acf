/*
 * Runs paged online searches for one item kind and publishes each outcome through a state flow.
 * search clears the collected items and continuation, cancels any earlier search, fetches the
 * first page on the IO dispatcher and moves the state through Loading to Error, Empty or Content.
 * searchMore sends the stored continuation token to fetch the next page and appends to the same
 * list. It reports LoadMoreEnded when no token is left.
 */
package com.branobex.app.musicplayer.ui.search.online

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.bodies.ContinuationBody
import com.branobex.app.musicplayer.vimusic.models.bodies.SearchBody
import com.branobex.app.musicplayer.vimusic.requests.searchPage
import com.branobex.app.musicplayer.vimusic.utils.from
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SearchOnlineItemViewModel : ViewModel() {
    private val mutableSearchItemState =
        MutableStateFlow<SearchOnlineItemState>(SearchOnlineItemState.Idle)
    val searchItemState: StateFlow<SearchOnlineItemState> = mutableSearchItemState.asStateFlow()
    /**
     * Grows across search and searchMore calls; only search clears it, and callers see it only as
     * copies inside Content states.
     */
    private val allItems = ArrayList<Innertube.Item>()

    var currentQuery = ""
    /**
     * Empty means no further page is known, and searchMore then stops without a request.
     */
    private var continuation: String = ""
    /**
     * Kept so that a new search can cancel the one still running; searchMore does not store its
     * job here.
     */
    private var searchJob: Job? = null

    fun search(itemType: Int, query: String) {
        allItems.clear()
        currentQuery = query
        continuation = ""
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            mutableSearchItemState.value = SearchOnlineItemState.Loading
            // The type index picks both a fixed params string for the request and the parser that
            // turns each result row into the matching item class; an index outside 0 to 3 throws
            // inside the coroutine.
            val res = when (itemType) {
                0 -> Innertube.searchPage(
                    SearchBody(query, "EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D"),
                    Innertube.SongItem.Companion::from
                )
                1 -> Innertube.searchPage(
                    SearchBody(query, "EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D"),
                    Innertube.VideoItem.Companion::from
                )
                2 -> Innertube.searchPage(
                    SearchBody(query, "EgWKAQIgAWoKEAkQChAFEAMQBA%3D%3D"),
                    Innertube.ArtistItem.Companion::from
                )
                3 -> Innertube.searchPage(
                    SearchBody(query, "EgWKAQIYAWoKEAkQChAFEAMQBA%3D%3D"),
                    Innertube.AlbumItem.Companion::from
                )
                else -> throw IllegalArgumentException()
            }

            // A search cancelled by a newer query must not overwrite the state that the newer
            // search has set.
            if (!isActive) return@launch

            if (res.isFailure) {
                mutableSearchItemState.value = SearchOnlineItemState.Error
                return@launch
            }

            res.getOrNull()?.let { itemsPage ->
                // Only an explicitly empty item list counts as "no results"
                if (itemsPage.items?.isEmpty() == true) {
                    mutableSearchItemState.value = SearchOnlineItemState.Empty
                } else {
                    // A null item list on a successful page also lands here and adds nothing, so
                    // the state becomes an empty Content rather than Empty.
                    allItems += itemsPage.items.orEmpty()
                    // A missing token becomes empty, so the next searchMore reports LoadMoreEnded
                    // instead of sending a request.
                    continuation = itemsPage.continuation ?: ""
                    mutableSearchItemState.value = SearchOnlineItemState.Content(ArrayList(allItems))
                }
            } ?: kotlin.run {
                mutableSearchItemState.value = SearchOnlineItemState.Empty
            }
        }
    }

    fun searchMore(itemType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            if (continuation.isEmpty()) {
                mutableSearchItemState.value = SearchOnlineItemState.LoadMoreEnded
                return@launch
            }
            // The body carries only the token, so itemType must match the type given to search or
            // the rows are parsed as the wrong item class.
            val res = when (itemType) {
                0 -> Innertube.searchPage(
                    body = ContinuationBody(continuation = continuation),
                    fromMusicResponsiveListItemRenderer = Innertube.SongItem.Companion::from,
                )
                1 -> Innertube.searchPage(
                    body = ContinuationBody(continuation = continuation),
                    fromMusicResponsiveListItemRenderer = Innertube.VideoItem.Companion::from,
                )
                2 -> Innertube.searchPage(
                    body = ContinuationBody(continuation = continuation),
                    fromMusicResponsiveListItemRenderer = Innertube.ArtistItem.Companion::from,
                )
                3 -> Innertube.searchPage(
                    body = ContinuationBody(continuation = continuation),
                    fromMusicResponsiveListItemRenderer = Innertube.AlbumItem.Companion::from,
                )
                else -> throw IllegalArgumentException()
            }

            // The continuation is left unchanged on failure, so calling searchMore again repeats
            // the same page request.
            if (res.isFailure) {
                mutableSearchItemState.value = SearchOnlineItemState.Error
                return@launch
            }

            res.getOrNull()?.let { itemsPage ->
                // Only an explicitly empty item list ends paging
                if (itemsPage.items?.isEmpty() == true) {
                    mutableSearchItemState.value = SearchOnlineItemState.LoadMoreEnded
                } else {
                    allItems += itemsPage.items.orEmpty()
                    continuation = itemsPage.continuation ?: ""
                    // Example: a first page of 20 items followed by a second page of 20 gives
                    // Content holding 40 items.
                    mutableSearchItemState.value = SearchOnlineItemState.Content(ArrayList(allItems))
                }
            } ?: kotlin.run {
                // A null page ends paging in the same way as an explicitly empty item list.
                mutableSearchItemState.value = SearchOnlineItemState.LoadMoreEnded
            }
        }
    }

}
