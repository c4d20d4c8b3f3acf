/*
 * Fetches search results a page at a time: the first page from a SearchBody, later pages from a
 * ContinuationBody carrying the previous page's token. Both overloads decode a BrowseResponse,
 * pick one list shelf and map its rows through the caller's converter.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.BrowseResponse
import com.branobex.app.musicplayer.vimusic.models.MusicResponsiveListItemRenderer
import com.branobex.app.musicplayer.vimusic.models.bodies.ContinuationBody
import com.branobex.app.musicplayer.vimusic.models.bodies.SearchBody
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * A null shelf gives a null page. Card entries and rows the converter rejects are dropped, and the
 * first continuation token travels on for the next call.
 */
private fun <T : Innertube.Item> BrowseResponse.Shelf?.itemsPage(
    fromMusicResponsiveListItemRenderer: (MusicResponsiveListItemRenderer) -> T?
) = this?.let { shelf ->
    Innertube.ItemsPage(
        items = shelf.all.mapNotNull { it.musicResponsiveListItemRenderer?.let(fromMusicResponsiveListItemRenderer) },
        continuation = shelf.continuation
    )
}

/** The first page of results; params picks songs, videos, artists or albums. */
suspend fun <T : Innertube.Item> Innertube.searchPage(
    body: SearchBody,
    fromMusicResponsiveListItemRenderer: (MusicResponsiveListItemRenderer) -> T?
): Result<Innertube.ItemsPage<T>?> = runCatching {
    // The first section holding a list shelf is used, and sections with only other renderers are
    // skipped. When none has one, the page is a successful null.
    client.post(search) { setBody(body) }.body<BrowseResponse>()
        .sections.firstNotNullOfOrNull { it.musicShelfRenderer }
        .itemsPage(fromMusicResponsiveListItemRenderer)
}

/** The next page of results after a continuation token. */
suspend fun <T : Innertube.Item> Innertube.searchPage(
    body: ContinuationBody,
    fromMusicResponsiveListItemRenderer: (MusicResponsiveListItemRenderer) -> T?
): Result<Innertube.ItemsPage<T>?> = runCatching {
    // Continuation answers carry their rows under continuationContents instead of under sections.
    client.post(search) { setBody(body) }.body<BrowseResponse>()
        .continuationContents?.musicShelfContinuation
        .itemsPage(fromMusicResponsiveListItemRenderer)
}
