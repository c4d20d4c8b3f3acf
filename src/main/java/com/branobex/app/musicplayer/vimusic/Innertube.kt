/*
 * A singleton holding the shared ktor client, the Innertube endpoint paths, and the serializable
 * models that parsed answers are mapped into. Requests post JSON bodies to the relative paths
 * below, which the client's configuration completes with a host. Items form a sealed hierarchy in
 * which every subtype exposes a thumbnail. HomeItem groups items under a HeaderItem, and the page
 * classes collect them together with continuation strings.
 */
package com.branobex.app.musicplayer.vimusic

import com.branobex.app.musicplayer.SharedFunction
import com.branobex.app.musicplayer.model.list.MoodItem
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint
import com.branobex.app.musicplayer.vimusic.models.Runs
import com.branobex.app.musicplayer.vimusic.models.Thumbnail
import com.branobex.app.musicplayer.vimusic.models.bodies.Context
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The client of YouTube Music's Innertube API. Its address is the system property
 * `innertube.host` (scheme, host and port, e.g. `http://127.0.0.1:8080`), by default
 * `https://music.youtube.com`.
 */
object Innertube {
    const val HOST_PROPERTY = "innertube.host"

    /** Sent in every request's context; set at start from the service's own answer. */
    var visitorData: String = ""

    /**
     * Configured by the app's ktor settings (SharedFunction cases 19–23). Non-2xx
     * answers throw, so each request's Result fails on them.
     */
    @Suppress("UNCHECKED_CAST")
    val client = HttpClient(OkHttp, SharedFunction(19) as HttpClientConfig<*>.() -> Unit)

    /**
     * The paths are relative, so each one resolves against the base address set in the client's
     * configuration.
     */
    internal const val browse = "/youtubei/v1/browse"
    internal const val search = "/youtubei/v1/search"
    internal const val player = "/youtubei/v1/player"
    internal const val next = "/youtubei/v1/next"
    internal const val visitorId = "/youtubei/v1/visitor_id"

    /**
     * The only field defaults to Context.DefaultWeb, so VisitorBody() sends the web client
     * context.
     */
    @Serializable
    private data class VisitorBody(val context: Context = Context.DefaultWeb)

    /** Asks the service for a visitor id, found in the answer's responseContext. */
    suspend fun visitorData(): Result<String> = runCatching {
        /**
         * getValue throws when a key is missing, and jsonObject or jsonPrimitive throw on the
         * wrong JSON type. runCatching turns these errors, and network errors too, into a failed
         * Result. The content property gives the string without quotes.
         */
        client.post(visitorId) { setBody(VisitorBody()) }.body<JsonObject>()
            .getValue("responseContext").jsonObject.getValue("visitorData").jsonPrimitive.content
    }

    /**
     * Pairs a display name with an optional typed endpoint, where T sets the endpoint kind a field
     * expects.
     */
    @Serializable
    data class Info<T : NavigationEndpoint.Endpoint>(
        val name: String?,
        val endpoint: T?
    ) {
        /**
         * Because of erasure the cast checks nothing here, so an endpoint of another kind only
         * fails, with ClassCastException, where it is used as T.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(run: Runs.Run) : this(run.text, run.navigationEndpoint?.endpoint as T?)
    }

    /**
     * Because the class is sealed, a when over Item covers SongItem, VideoItem, AlbumItem,
     * ArtistItem, PlaylistItem and HomeItem.
     */
    @Serializable
    sealed class Item {
        abstract val thumbnail: Thumbnail?
    }

    /**
     * A song: info leads to a watch endpoint, while authors and album lead to browse endpoints.
     * Every field may be null.
     */
    @Serializable
    data class SongItem(
        val info: Info<NavigationEndpoint.Endpoint.Watch>?,
        val authors: List<Info<NavigationEndpoint.Endpoint.Browse>>?,
        val album: Info<NavigationEndpoint.Endpoint.Browse>?,
        val durationText: String?,
        override val thumbnail: Thumbnail?
    ) : Item() {
        /**
         * An empty companion only gives the type a receiver for companion extension functions.
         */
        companion object
    }

    /**
     * Shaped like SongItem, except that album is plain text with no endpoint.
     */
    @Serializable
    data class VideoItem(
        val info: Info<NavigationEndpoint.Endpoint.Watch>?,
        val authors: List<Info<NavigationEndpoint.Endpoint.Browse>>?,
        val album: String?,
        val durationText: String?,
        override val thumbnail: Thumbnail?
    ) : Item() {
        companion object
    }

    /**
     * An album whose info and authors lead to browse endpoints, with its year kept as text.
     */
    @Serializable
    data class AlbumItem(
        val info: Info<NavigationEndpoint.Endpoint.Browse>?,
        val authors: List<Info<NavigationEndpoint.Endpoint.Browse>>?,
        val year: String?,
        override val thumbnail: Thumbnail?
    ) : Item() {
        companion object
    }

    /**
     * An artist whose subscriber count is kept as display text, not as a number.
     */
    @Serializable
    data class ArtistItem(
        val info: Info<NavigationEndpoint.Endpoint.Browse>?,
        val subscribersCountText: String?,
        override val thumbnail: Thumbnail?
    ) : Item() {
        companion object
    }

    /**
     * A playlist whose owner is a browse-linked channel. songCount is null when it is unknown.
     */
    @Serializable
    data class PlaylistItem(
        val info: Info<NavigationEndpoint.Endpoint.Browse>?,
        val channel: Info<NavigationEndpoint.Endpoint.Browse>?,
        val songCount: Int?,
        override val thumbnail: Thumbnail?
    ) : Item() {
        companion object
    }

    /** One titled section of a page, e.g. a carousel of albums. */
    @Serializable
    data class HomeItem<T : Item>(
        val headerItem: HeaderItem,
        val items: List<T>
    ) : Item() {
        /**
         * A section has no image of its own, so its thumbnail is always null.
         */
        override val thumbnail: Thumbnail?
            get() = null
    }

    /** A section's title, and where its "more" button leads. */
    @Serializable
    data class HeaderItem(
        val title: String?,
        val moreNavigationEndpoint: NavigationEndpoint?
    )

    /** A page of sections grouped by what they hold; kept in the disk cache as Gson JSON. */
    data class HomePage(
        val songItems: List<HomeItem<SongItem>?>?,
        val videoItems: List<HomeItem<VideoItem>?>?,
        val artistItems: List<HomeItem<ArtistItem>?>?,
        val albumItems: List<HomeItem<AlbumItem>?>?,
        val playlistItems: List<HomeItem<PlaylistItem>?>?,
        val moodItems: List<MoodItem?>?,
        val continuation: String?
    )

    /**
     * An artist page's header fields plus a non-null flat list of items, which may be of any Item
     * kind.
     */
    data class ArtistPage(
        val name: String?,
        val thumbnail: Thumbnail?,
        val url: String?,
        val items: List<Item>
    )

    /**
     * An album's header fields plus its tracks as an ItemsPage of VideoItem, which carries a
     * continuation string.
     */
    data class AlbumPage(
        val title: String?,
        val authors: List<Info<NavigationEndpoint.Endpoint.Browse>>?,
        val year: String?,
        val thumbnail: Thumbnail?,
        val url: String?,
        val songsPage: ItemsPage<VideoItem>?
    )

    /**
     * A typed page of items with the continuation string that goes with it. Either one may be
     * null.
     */
    data class ItemsPage<T : Item>(
        val items: List<T>?,
        val continuation: String?
    )
}
