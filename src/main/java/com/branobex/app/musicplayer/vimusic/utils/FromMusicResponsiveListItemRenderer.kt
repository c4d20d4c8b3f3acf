/*
 * Builds song, video, artist and album items from a list row, and artist items from a card. The
 * first flex column gives the title run. The remaining flex columns, minus separators, are scanned
 * for authors, album, duration, year or subscriber text, by link page type or by text shape. Each
 * builder returns null when the row lacks what it needs to play or open, so callers drop it with
 * mapNotNull.
 */
package com.branobex.app.musicplayer.vimusic.utils

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicResponsiveListItemRenderer
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint
import com.branobex.app.musicplayer.vimusic.models.Runs

/**
 * Digits, then one or more colon-and-two-digit groups: 3:45 and 1:02:03 match, while 45 and 3:4 do
 * not.
 */
private val durationRegex = Regex("""^\d+(:\d\d)+$""")

/**
 * Only the first run of the first flex column; further runs in that column are ignored.
 */
private val MusicResponsiveListItemRenderer.titleRun: Runs.Run?
    get() = flexColumns.firstOrNull()?.text?.runs?.firstOrNull()

/** The runs of the columns after the title: artists, album, year, duration, subscribers. */
private val MusicResponsiveListItemRenderer.detailRuns: List<Runs.Run>
    get() = flexColumns.drop(1).flatMap { it.text?.runs.orEmpty() }.filter { it.text != " • " }

/**
 * Takes the first listed thumbnail, while the card builder below takes the last.
 */
private val MusicResponsiveListItemRenderer.firstThumbnail
    get() = thumbnail?.musicThumbnailRenderer?.thumbnail?.thumbnails?.firstOrNull()

private fun Runs.Run.pageType() = navigationEndpoint?.browseEndpoint?.type

/**
 * Only runs linking to an artist page or a user channel count, so plain text runs are skipped.
 */
private fun List<Runs.Run>.authors() =
    filter { it.pageType() == "MUSIC_PAGE_TYPE_ARTIST" || it.pageType() == "MUSIC_PAGE_TYPE_USER_CHANNEL" }
        .map { Innertube.Info<NavigationEndpoint.Endpoint.Browse>(it) }

/**
 * Null without a title run or a video id. The id comes from the title's watch endpoint, else from
 * playlistItemData, in which case a Watch holding only that id is built.
 */
private fun MusicResponsiveListItemRenderer.watchInfo(): Innertube.Info<NavigationEndpoint.Endpoint.Watch>? {
    val run = titleRun ?: return null
    val videoId = run.navigationEndpoint?.watchEndpoint?.videoId ?: playlistItemData?.videoId ?: return null
    return Innertube.Info(run.text, run.navigationEndpoint?.watchEndpoint ?: NavigationEndpoint.Endpoint.Watch(videoId))
}

/**
 * A fixed column's text wins; otherwise the last detail run shaped like a duration is used. For
 * example, Artist, Album, 3:45 gives 3:45, and with no match the result is null.
 */
private fun MusicResponsiveListItemRenderer.durationText() =
    fixedColumns?.firstOrNull()?.text?.text ?: detailRuns.lastOrNull { it.text?.matches(durationRegex) == true }?.text

/** Null when the row has no video id to play. */
fun Innertube.SongItem.Companion.from(renderer: MusicResponsiveListItemRenderer): Innertube.SongItem? {
    // The album is the first detail run linking to an album page, or null.
    val info = renderer.watchInfo() ?: return null
    return Innertube.SongItem(
        info = info,
        authors = renderer.detailRuns.authors(),
        album = renderer.detailRuns.firstOrNull { it.pageType() == "MUSIC_PAGE_TYPE_ALBUM" }?.let { Innertube.Info(it) },
        durationText = renderer.durationText(),
        thumbnail = renderer.firstThumbnail
    )
}

/** Null when the row has no video id to play. */
fun Innertube.VideoItem.Companion.from(renderer: MusicResponsiveListItemRenderer): Innertube.VideoItem? {
    // Same fields as a song row, except that album is always null.
    val info = renderer.watchInfo() ?: return null
    return Innertube.VideoItem(
        info = info,
        authors = renderer.detailRuns.authors(),
        album = null,
        durationText = renderer.durationText(),
        thumbnail = renderer.firstThumbnail
    )
}

/** Null when the row does not open a page. */
fun Innertube.ArtistItem.Companion.from(renderer: MusicResponsiveListItemRenderer): Innertube.ArtistItem? {
    // The row's own endpoint decides, with no page type check, so any row opening a browse page
    // passes.
    val browse = renderer.navigationEndpoint?.browseEndpoint ?: return null
    // The subscriber text is simply the last detail run, whatever it says.
    return Innertube.ArtistItem(
        info = Innertube.Info(renderer.titleRun?.text, browse),
        subscribersCountText = renderer.detailRuns.lastOrNull()?.text,
        thumbnail = renderer.firstThumbnail
    )
}

/** Null when the row does not open a page. */
fun Innertube.AlbumItem.Companion.from(renderer: MusicResponsiveListItemRenderer): Innertube.AlbumItem? {
    val browse = renderer.navigationEndpoint?.browseEndpoint ?: return null
    // year is the last detail run only when it is four digits: Artist, 2019 gives 2019, while
    // Artist, 12 songs gives null.
    return Innertube.AlbumItem(
        info = Innertube.Info(renderer.titleRun?.text, browse),
        authors = renderer.detailRuns.authors(),
        year = renderer.detailRuns.lastOrNull()?.text?.takeIf { it.length == 4 && it.all(Char::isDigit) },
        thumbnail = renderer.firstThumbnail
    )
}

/** Cards that open an artist page; null for any other card. */
fun Innertube.ArtistItem.Companion.from(renderer: MusicTwoRowItemRenderer): Innertube.ArtistItem? {
    // Album and playlist cards give null here, which leaves them to the other converters in
    // toHomePage.
    val browse = renderer.navigationEndpoint?.browseEndpoint?.takeIf { it.type == "MUSIC_PAGE_TYPE_ARTIST" } ?: return null
    // The whole subtitle is used as subscriber text, and the last thumbnail is taken.
    return Innertube.ArtistItem(
        info = Innertube.Info(renderer.title?.text, browse),
        subscribersCountText = renderer.subtitle?.text,
        thumbnail = renderer.thumbnailRenderer?.musicThumbnailRenderer?.thumbnail?.thumbnails?.lastOrNull()
    )
}
