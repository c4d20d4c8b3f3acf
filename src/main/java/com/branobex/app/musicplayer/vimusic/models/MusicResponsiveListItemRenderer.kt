/*
 * Decoded list row read by the converters in FromMusicResponsiveListItemRenderer.kt. flexColumns
 * defaults to an empty list, so a row without it decodes with no title run.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

/** A row of a list: flex columns (title, then details), fixed columns (duration), thumbnail. */
@Serializable
data class MusicResponsiveListItemRenderer(
    val fixedColumns: List<Column>? = null,
    val flexColumns: List<Column> = listOf(),
    val thumbnail: ThumbnailRenderer? = null,
    val navigationEndpoint: NavigationEndpoint? = null,
    val playlistItemData: PlaylistItemData? = null
) {
    @Serializable
    data class Column(
        val musicResponsiveListItemFlexColumnRenderer: Renderer? = null,
        val musicResponsiveListItemFixedColumnRenderer: Renderer? = null
    ) {
        /**
         * A column carries one of two renderers, and the flex one is read first.
         */
        val text: Runs?
            get() = (musicResponsiveListItemFlexColumnRenderer ?: musicResponsiveListItemFixedColumnRenderer)?.text

        @Serializable
        data class Renderer(
            val text: Runs? = null
        )
    }

    /**
     * Video id that watchInfo falls back on when the title run has no watch endpoint.
     */
    @Serializable
    data class PlaylistItemData(
        val videoId: String? = null
    )
}
