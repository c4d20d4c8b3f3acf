/*
 * Decoded navigation target of a run, row or card. The nested config classes exist so that type
 * can reach the page kind or video kind buried two levels down. Converters read browseEndpoint and
 * its type to tell artist, user-channel and album links apart. They read watchEndpoint for the
 * video id.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

/**
 * When several kinds are present, endpoint reports watch first, then browse, then watch playlist,
 * then search. The typed properties stay available for callers that need one specific kind.
 */
@Serializable
data class NavigationEndpoint(
    val watchEndpoint: Endpoint.Watch? = null,
    val watchPlaylistEndpoint: Endpoint.WatchPlaylist? = null,
    val browseEndpoint: Endpoint.Browse? = null,
    val searchEndpoint: Endpoint.Search? = null
) {
    /** The one endpoint this navigation leads to. */
    val endpoint: Endpoint?
        get() = watchEndpoint ?: browseEndpoint ?: watchPlaylistEndpoint ?: searchEndpoint

    @Serializable
    sealed class Endpoint {
        /**
         * Every field is optional; watchInfo builds one holding only a video id when a title run
         * lacks this endpoint.
         */
        @Serializable
        data class Watch(
            val videoId: String? = null,
            val playlistId: String? = null,
            val params: String? = null,
            val watchEndpointMusicSupportedConfigs: WatchEndpointMusicSupportedConfigs? = null
        ) : Endpoint() {
            /** e.g. MUSIC_VIDEO_TYPE_ATV for an audio track, MUSIC_VIDEO_TYPE_OMV for a video. */
            val type: String?
                get() = watchEndpointMusicSupportedConfigs?.watchEndpointMusicConfig?.musicVideoType

            /**
             * If either nesting level is absent, type is null.
             */
            @Serializable
            data class WatchEndpointMusicSupportedConfigs(
                val watchEndpointMusicConfig: WatchEndpointMusicConfig? = null
            ) {
                @Serializable
                data class WatchEndpointMusicConfig(
                    val musicVideoType: String? = null
                )
            }
        }

        @Serializable
        data class WatchPlaylist(
            val playlistId: String? = null,
            val params: String? = null
        ) : Endpoint()

        /**
         * params is what moods passes on as a mood item's browse params.
         */
        @Serializable
        data class Browse(
            val browseId: String? = null,
            val params: String? = null,
            val browseEndpointContextSupportedConfigs: BrowseEndpointContextSupportedConfigs? = null
        ) : Endpoint() {
            /** e.g. MUSIC_PAGE_TYPE_ALBUM, MUSIC_PAGE_TYPE_ARTIST. */
            val type: String?
                get() = browseEndpointContextSupportedConfigs?.browseEndpointContextMusicConfig?.pageType

            @Serializable
            data class BrowseEndpointContextSupportedConfigs(
                val browseEndpointContextMusicConfig: BrowseEndpointContextMusicConfig? = null
            ) {
                @Serializable
                data class BrowseEndpointContextMusicConfig(
                    val pageType: String? = null
                )
            }
        }

        /**
         * query has no default, so a search endpoint without it fails to decode, and the whole
         * enclosing answer fails with it.
         */
        @Serializable
        data class Search(
            val query: String,
            val params: String? = null
        ) : Endpoint()
    }
}
