/*
 * Turns a MusicTwoRowItemRenderer into a VideoItem or AlbumItem, or null when it does not fit. The
 * video path keeps the item only if the title's endpoint yields a videoId, and turns any exception
 * into null. The album path requires an album or playlist page type, then a browseId from the
 * first title run.
 */
package com.branobex.app.musicplayer.vimusic.utils

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint
import com.branobex.app.musicplayer.vimusic.models.Runs

fun Innertube.VideoItem.Companion.from(renderer: MusicTwoRowItemRenderer): Innertube.VideoItem? {
    val info = try {
        Innertube.Info<NavigationEndpoint.Endpoint.Watch>(
            Runs.Run(renderer.title?.text, renderer.navigationEndpoint)
        )
    } catch (e: Exception) {
        // A failure while building the watch Info ends here, before any item is made.
        return null
    }

    return try {
        Innertube.VideoItem(
            info = info,
            authors = renderer.subtitle?.runs?.map {
                // Every subtitle run becomes an author, including the last one, which is also read
                // as the album.
                Innertube.Info(it)
            },
            album = renderer.subtitle?.runs?.lastOrNull()?.text,
            durationText = null,
            thumbnail = renderer.thumbnailRenderer?.musicThumbnailRenderer?.thumbnail?.thumbnails?.lastOrNull()
        ).takeIf {
            it.info?.endpoint?.videoId != null
        }
    } catch (e: Exception) {
        null
    }
}

fun Innertube.AlbumItem.Companion.from(renderer: MusicTwoRowItemRenderer): Innertube.AlbumItem? {
    val pageType = renderer.navigationEndpoint?.browseEndpoint?.browseEndpointContextSupportedConfigs?.browseEndpointContextMusicConfig?.pageType

    if (pageType != "MUSIC_PAGE_TYPE_ALBUM" && pageType != "MUSIC_PAGE_TYPE_PLAYLIST") return null

    return Innertube.AlbumItem(
        info = renderer.title?.runs?.firstOrNull()?.let {
            Innertube.Info(it)
        },
        authors = null,
        year = renderer.subtitle?.runs?.lastOrNull()?.text,
        thumbnail = renderer.thumbnailRenderer?.musicThumbnailRenderer?.thumbnail?.thumbnails?.lastOrNull()
    ).takeIf {
        it.info?.endpoint?.browseId != null
    }
}
