/*
 * Decoded shape of the browse and search answers. Every field is nullable or has a default, so a
 * missing key decodes to null or an empty list instead of failing. The computed properties each
 * take the first renderer variant that is present, in a fixed order. Callers can then read
 * sections, shelf, header title and continuation token without checking which variant the server
 * sent. The request functions in Browse.kt and SearchPage.kt decode into this type, and the
 * converters read Shelf.all from it.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

/**
 * The answers of /browse and /search, and of their continuations: a page header, tabs of
 * sections, and continuation tokens.
 */
@Serializable
data class BrowseResponse(
    val header: Header? = null,
    val contents: Contents? = null,
    val continuationContents: ContinuationContents? = null,
    val microformat: Microformat? = null
) {
    /** The sections of the first tab, or of a continuation. */
    val sections: List<Section>
        get() = sectionList?.contents.orEmpty()

    /**
     * Only the first tab is read, and any other tab is dropped. A first page carries its list
     * under contents, while a continuation answer carries it under continuationContents. The
     * fallback lets homePage read both through this one property. With neither present the result
     * is null, and sections is then empty.
     */
    val sectionList: SectionListRenderer?
        get() = (contents?.singleColumnBrowseResultsRenderer ?: contents?.tabbedSearchResultsRenderer)
            ?.tabs?.firstOrNull()?.tabRenderer?.content?.sectionListRenderer
            ?: continuationContents?.sectionListContinuation

    @Serializable
    data class Header(
        val musicImmersiveHeaderRenderer: HeaderRenderer? = null,
        val musicVisualHeaderRenderer: HeaderRenderer? = null,
        val musicDetailHeaderRenderer: HeaderRenderer? = null
    ) {
        /**
         * The first non-null variant wins, in this order, so a header carrying two variants
         * reports the immersive one.
         */
        val renderer: HeaderRenderer?
            get() = musicImmersiveHeaderRenderer ?: musicVisualHeaderRenderer ?: musicDetailHeaderRenderer

        @Serializable
        data class HeaderRenderer(
            val title: Runs? = null,
            val subtitle: Runs? = null,
            val description: Runs? = null,
            val thumbnail: ThumbnailRenderer? = null
        )
    }

    /**
     * sectionList reads the single-column variant first and the tabbed one only when that is null.
     */
    @Serializable
    data class Contents(
        val singleColumnBrowseResultsRenderer: Tabs? = null,
        val tabbedSearchResultsRenderer: Tabs? = null
    )

    /**
     * The nesting mirrors the decoded JSON, so reaching a section list takes tabs, tabRenderer,
     * content and sectionListRenderer in turn.
     */
    @Serializable
    data class Tabs(
        val tabs: List<Tab>? = null
    ) {
        @Serializable
        data class Tab(val tabRenderer: TabRenderer? = null) {
            @Serializable
            data class TabRenderer(val content: Content? = null) {
                @Serializable
                data class Content(val sectionListRenderer: SectionListRenderer? = null)
            }
        }
    }

    @Serializable
    data class SectionListRenderer(
        val contents: List<Section>? = null,
        val continuations: List<Continuation>? = null
    )

    /**
     * sectionListContinuation feeds sectionList for browse continuations; musicShelfContinuation
     * is read only by the search continuation overload.
     */
    @Serializable
    data class ContinuationContents(
        val sectionListContinuation: SectionListRenderer? = null,
        val musicShelfContinuation: Shelf? = null
    )

    /**
     * Only the first entry's token is ever used, by Shelf.continuation and by homePage.
     */
    @Serializable
    data class Continuation(
        val nextContinuationData: Data? = null
    ) {
        @Serializable
        data class Data(val continuation: String? = null)
    }

    /** One section: a list shelf, a carousel of cards, or a grid of cards or buttons. */
    @Serializable
    data class Section(
        val musicShelfRenderer: Shelf? = null,
        val musicPlaylistShelfRenderer: Shelf? = null,
        val musicCarouselShelfRenderer: Shelf? = null,
        val gridRenderer: Shelf? = null
    ) {
        /**
         * Order decides when a section carries several renderers; a section with none yields null
         * and is dropped by toHomePage's mapNotNull.
         */
        val shelf: Shelf?
            get() = musicShelfRenderer ?: musicPlaylistShelfRenderer ?: musicCarouselShelfRenderer ?: gridRenderer
    }

    @Serializable
    data class Shelf(
        val title: Runs? = null,
        val header: ShelfHeader? = null,
        val contents: List<Content>? = null,
        val items: List<Content>? = null,
        val bottomEndpoint: NavigationEndpoint? = null,
        val continuations: List<Continuation>? = null
    ) {
        /**
         * contents wins whenever it is non-null, even when it is empty, so an empty contents hides
         * items. items is read only when contents is absent.
         */
        val all: List<Content>
            get() = contents ?: items.orEmpty()

        /**
         * The shelf's own title is preferred, then the title inside its header renderer; with both
         * missing the result is null.
         */
        val titleText: String?
            get() = title?.text ?: header?.renderer?.title?.text

        /**
         * Null when the shelf has no continuation, which ends paging for it.
         */
        val continuation: String?
            get() = continuations?.firstOrNull()?.nextContinuationData?.continuation
    }

    @Serializable
    data class ShelfHeader(
        val musicCarouselShelfBasicHeaderRenderer: Renderer? = null,
        val gridHeaderRenderer: Renderer? = null
    ) {
        /**
         * headerItem in Browse.kt reads this renderer's title and its more-content button.
         */
        val renderer: Renderer?
            get() = musicCarouselShelfBasicHeaderRenderer ?: gridHeaderRenderer

        @Serializable
        data class Renderer(
            val title: Runs? = null,
            val moreContentButton: MoreContentButton? = null
        ) {
            @Serializable
            data class MoreContentButton(val buttonRenderer: ButtonRenderer? = null)
        }
    }

    /**
     * Converters try the list-row renderer before the card one, and moods reads only the button
     * renderer.
     */
    @Serializable
    data class Content(
        val musicResponsiveListItemRenderer: MusicResponsiveListItemRenderer? = null,
        val musicTwoRowItemRenderer: MusicTwoRowItemRenderer? = null,
        val musicNavigationButtonRenderer: MusicNavigationButtonRenderer? = null
    )

    /** A mood or genre button. */
    @Serializable
    data class MusicNavigationButtonRenderer(
        val buttonText: Runs? = null,
        val clickCommand: NavigationEndpoint? = null
    )

    /**
     * urlCanonical becomes the url of artist and album pages.
     */
    @Serializable
    data class Microformat(
        val microformatDataRenderer: Renderer? = null
    ) {
        @Serializable
        data class Renderer(val urlCanonical: String? = null)
    }
}
