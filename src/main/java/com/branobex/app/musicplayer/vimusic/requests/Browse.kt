/*
 * Turns browse answers into the app's page models. Each public function posts a BrowseBody through
 * browseResponse and decodes a BrowseResponse. It then walks sections and shelves, handing each
 * entry to a converter and dropping the entries the converter rejects. runCatching wraps every
 * result, so network, decoding and conversion errors come back as a failed Result. The
 * continuation token of one homePage result is what the next call passes to fetch the following
 * sections.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.BrowseResponse
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.utils.from
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * When a token is given it is sent three ways as query parameters, ctoken, continuation and
 * type=next, while the body stays as given. The answer then arrives under continuationContents,
 * which sectionList falls back to.
 */
internal suspend fun Innertube.browseResponse(body: BrowseBody, continuation: String? = null): BrowseResponse =
    client.post(browse) {
        setBody(body)
        continuation?.let {
            parameter("ctoken", it)
            parameter("continuation", it)
            parameter("type", "next")
        }
    }.body()

/**
 * The more link prefers the header's more-content button and falls back to the shelf's bottom
 * endpoint. With both missing, the endpoint is null and the title is kept.
 */
private fun BrowseResponse.Shelf.headerItem() = Innertube.HeaderItem(
    title = titleText,
    moreNavigationEndpoint = header?.renderer?.moreContentButton?.buttonRenderer?.navigationEndpoint ?: bottomEndpoint
)

/**
 * A shelf whose entries all map to null gives null instead of an empty HomeItem, so the caller's
 * mapNotNull drops it. For example, five list rows passed a card-only mapper yield nothing.
 */
private fun <T : Innertube.Item> BrowseResponse.Shelf.homeItem(map: (BrowseResponse.Content) -> T?) =
    all.mapNotNull(map).takeIf { it.isNotEmpty() }?.let { Innertube.HomeItem(headerItem(), it) }

/**
 * Sections sorted by what they hold: list rows are songs, cards are videos, albums (and
 * playlists) or artists, by where they lead.
 */
internal fun List<BrowseResponse.Section>.toHomePage(continuation: String?): Innertube.HomePage {
    // Sections without any shelf renderer are dropped here. Each shelf is then offered to all four
    // converters, so one shelf can land in several lists. songItems comes only from list rows; the
    // other three lists come only from cards.
    val shelves = mapNotNull { it.shelf }
    return Innertube.HomePage(
        songItems = shelves.mapNotNull { shelf -> shelf.homeItem { it.musicResponsiveListItemRenderer?.let(Innertube.SongItem::from) } },
        videoItems = shelves.mapNotNull { shelf -> shelf.homeItem { it.musicTwoRowItemRenderer?.let(Innertube.VideoItem::from) } },
        artistItems = shelves.mapNotNull { shelf -> shelf.homeItem { it.musicTwoRowItemRenderer?.let(Innertube.ArtistItem::from) } },
        albumItems = shelves.mapNotNull { shelf -> shelf.homeItem { it.musicTwoRowItemRenderer?.let(Innertube.AlbumItem::from) } },
        playlistItems = null,
        moodItems = null,
        continuation = continuation
    )
}

/** A browse page's sections, or with a continuation the next ones. */
suspend fun Innertube.homePage(body: BrowseBody, continuation: String? = null): Result<Innertube.HomePage>? = runCatching {
    // sectionList covers both a first page and a continuation answer, so the same call serves
    // paging.
    val sectionList = browseResponse(body, continuation).sectionList
    // Only the first continuation token is kept, and with none the page's continuation is null. An
    // answer without sections yields empty lists, not a failure.
    sectionList?.contents.orEmpty().toHomePage(sectionList?.continuations?.firstOrNull()?.nextContinuationData?.continuation)
}

/** The mood and genre buttons, as a page holding only moodItems. */
suspend fun Innertube.moods(body: BrowseBody): Result<Innertube.HomePage>? = runCatching {
    // Button entries from every shelf are merged into one flat list. A button lacking text or
    // browse params still becomes a MoodItem carrying nulls.
    val moods = browseResponse(body).sections.flatMap { it.shelf?.all.orEmpty() }.mapNotNull { content ->
        content.musicNavigationButtonRenderer?.let { button ->
            com.branobex.app.musicplayer.model.list.MoodItem(
                button.buttonText?.text,
                button.clickCommand?.browseEndpoint?.params
            )
        }
    }
    Innertube.HomePage(null, null, null, null, null, moods, null)
}

/** The items of a "see all" page, from its list rows or its cards. */
suspend fun <T : Innertube.Item> Innertube.itemsPage(
    body: BrowseBody,
    fromMusicResponsiveListItemRenderer: (com.branobex.app.musicplayer.vimusic.models.MusicResponsiveListItemRenderer) -> T? = { null },
    fromMusicTwoRowItemRenderer: (com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer) -> T? = { null }
): Result<Innertube.ItemsPage<T>?>? = runCatching {
    // Only the first section's shelf is read. Without one, the Result succeeds with a null page
    // instead of failing.
    val shelf = browseResponse(body).sections.firstOrNull()?.shelf ?: return@runCatching null
    // Each entry tries the list-row converter first and the card one only when that gives null.
    // Both parameters default to returning null, so a caller supplies just the one its page needs.
    Innertube.ItemsPage(
        items = shelf.all.mapNotNull { content ->
            content.musicResponsiveListItemRenderer?.let(fromMusicResponsiveListItemRenderer)
                ?: content.musicTwoRowItemRenderer?.let(fromMusicTwoRowItemRenderer)
        },
        continuation = shelf.continuation
    )
}

/** An artist's name, picture and sections (songs, albums, videos, related artists). */
suspend fun Innertube.artistPage(body: BrowseBody): Result<Innertube.ArtistPage>? = runCatching {
    val response = browseResponse(body)
    val header = response.header?.renderer
    // No continuation is passed because the page is read in one request. The lists are merged as
    // songs, albums, videos, artists, whatever order the sections came in.
    val page = response.sections.toHomePage(null)
    Innertube.ArtistPage(
        name = header?.title?.text,
        thumbnail = header?.thumbnail?.musicThumbnailRenderer?.thumbnail?.thumbnails?.lastOrNull(),
        url = response.microformat?.microformatDataRenderer?.urlCanonical,
        items = listOf(page.songItems, page.albumItems, page.videoItems, page.artistItems).flatMap { it.orEmpty().filterNotNull() }
    )
}

/** An album's title, authors, year, cover and tracks; the header subtitle reads "Album • Artist • Year". */
suspend fun Innertube.albumPage(body: BrowseBody): Result<Innertube.AlbumPage>? = runCatching {
    val response = browseResponse(body)
    val header = response.header?.renderer
    // Subtitle runs Album, sep, Artist, sep, 2021 give [[Album],[Artist],[2021]]. A missing
    // subtitle gives an empty list, and so no authors and no year.
    val subtitle = header?.subtitle?.splitBySeparator().orEmpty()
    // Tracks come from the first section's shelf only; without one, songsPage is null.
    val shelf = response.sections.firstOrNull()?.shelf
    // Authors are every subtitle run linking to a browse page. The year is the first run of the
    // last group when it is four digits: [[Album],[Artist],[2021]] gives 2021, but
    // [[Album],[Artist]] gives null. The square-cropped cover is preferred over the plain one.
    Innertube.AlbumPage(
        title = header?.title?.text,
        authors = subtitle.flatten().filter { it.navigationEndpoint?.browseEndpoint != null }
            .map { Innertube.Info<NavigationEndpoint.Endpoint.Browse>(it) },
        year = subtitle.lastOrNull()?.firstOrNull()?.text?.takeIf { it.length == 4 && it.all(Char::isDigit) },
        thumbnail = (header?.thumbnail?.croppedSquareThumbnailRenderer ?: header?.thumbnail?.musicThumbnailRenderer)
            ?.thumbnail?.thumbnails?.lastOrNull(),
        url = response.microformat?.microformatDataRenderer?.urlCanonical,
        songsPage = shelf?.let {
            // Tracks go through VideoItem.from, so each has a null album, and rows without a video
            // id are dropped.
            Innertube.ItemsPage(
                it.all.mapNotNull { content -> content.musicResponsiveListItemRenderer?.let(Innertube.VideoItem::from) },
                it.continuation
            )
        }
    )
}
