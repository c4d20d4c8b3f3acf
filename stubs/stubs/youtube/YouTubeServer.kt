// Stand-in for YouTube's Innertube service (music.youtube.com / www.youtube.com `/youtubei/v1/*`):
// a local HTTP server answering browse, search, player, next, search suggestions and visitor_id
// requests from a small catalogue (catalogue.json beside this file), and serving each item's media
// (WAV tones made at start; for videos also MP4 streams, an AAC audio stream and storyboard images
// made at start with Debian's ffmpeg, one audio track per language, and a DASH manifest of the
// separate video and audio streams, /media/{id}.mpd), WebVTT captions (/api/timedtext) and
// thumbnails (small PNGs made at start).
package stubs.youtube

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Starts on a free 127.0.0.1 port; [url] is what the `innertube.host` system property takes.
 * The catalogue file is the system property `youtube.catalogue`, by default
 * `stubs/stubs/youtube/catalogue.json` under the working directory.
 */
class YouTubeServer(
    catalogueFile: File = File(System.getProperty("youtube.catalogue") ?: "stubs/stubs/youtube/catalogue.json")
) {
    private class Entry(
        val id: String, val title: String, val artist: String, val album: String?, val seconds: Int, val tone: Int, val views: String?,
        val isVideo: Boolean, val languages: List<String>
    ) {
        /** The audio tracks: the file each is served as, its language (null: a song's one track) and tone. */
        val audioTracks get() = if (languages.isEmpty()) listOf(Triple("$id.wav", null, tone))
            else languages.mapIndexed { i, lang -> Triple(if (i == 0) "$id.wav" else "$id.$lang.wav", lang, tone * (4 + i) / 4) }
        val captionLanguage get() = languages.firstOrNull() ?: "en"
    }
    private class Artist(val id: String, val name: String, val subscribers: String)
    private class Album(val id: String, val title: String, val artist: String, val year: String)
    private class Mood(val name: String, val params: String, val albums: List<String>)

    private val artists: List<Artist>
    private val albums: List<Album>
    private val songs: List<Entry>
    private val videos: List<Entry>
    private val moods: List<Mood>
    private val media = HashMap<String, ByteArray>()
    private val thumbnails = HashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        val catalogue = Json.parseToJsonElement(catalogueFile.readText()).jsonObject
        fun JsonElement.s(key: String) = jsonObject[key]?.jsonPrimitive?.content
        fun list(key: String) = catalogue[key]?.jsonArray.orEmpty()
        artists = list("artists").map { Artist(it.s("id")!!, it.s("name")!!, it.s("subscribers").orEmpty()) }
        albums = list("albums").map { Album(it.s("id")!!, it.s("title")!!, it.s("artist")!!, it.s("year").orEmpty()) }
        fun entries(key: String, isVideo: Boolean) = list(key).map {
            Entry(it.s("id")!!, it.s("title")!!, it.s("artist")!!, it.s("album"), it.s("seconds")!!.toInt(), it.s("tone")!!.toInt(), it.s("views"), isVideo,
                it.jsonObject["languages"]?.jsonArray?.map { l -> l.jsonPrimitive.content }.orEmpty())
        }
        songs = entries("songs", false)
        videos = entries("videos", true)
        moods = list("moods").map { m -> Mood(m.s("name")!!, m.s("params")!!, m.jsonObject["albums"]!!.jsonArray.map { it.jsonPrimitive.content }) }
        (songs + videos).forEach { e -> e.audioTracks.forEach { (name, _, tone) -> media[name] = wav(tone, e.seconds) } }
        videoFiles(videos).forEach { (name, file) -> media[name] = file.readBytes() }
        (songs + videos).map { it.id }.plus(artists.map { it.id }).plus(albums.map { it.id }).forEachIndexed { i, id -> thumbnails[id] = png(i) }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, error(500, e.toString()))
            } finally {
                exchange.close()
            }
        }
    }

    /**
     * No executor is set, so every exchange runs in turn on the server's one dispatcher thread. A
     * media download in progress holds up every other request, where YouTube serves them side by
     * side.
     */
    fun start(): YouTubeServer = apply { server.start() }

    fun stop() = server.stop(0)

    // ---------------------------------------------------------------- HTTP

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            path.startsWith("/media/") -> {
                val name = path.removePrefix("/media/")
                val bytes = (if (name.endsWith(".mpd")) videos.firstOrNull { "${it.id}.mpd" == name }?.let { manifest(it).toByteArray() } else media[name])
                    ?: return reply(exchange, 404, error(404, "Not found"))
                sendBytes(exchange, MIME_TYPES.getValue(name.substringAfterLast('.')), bytes)
            }
            // Only the video's first language has captions, and they are always WebVTT. fmt is not
            // read and tlang is ignored, so a translation request gets the original text, where
            // YouTube answers in the format and translated language asked for.
            path == "/api/timedtext" -> {
                val e = videos.firstOrNull { it.id == query["v"] && it.captionLanguage == query["lang"] } ?: return reply(exchange, 404, error(404, "Not found"))
                sendBytes(exchange, "text/vtt", captions(e).toByteArray())
            }
            path.startsWith("/thumb/") -> {
                // The =wN-hN suffix only ends the id here: every size gets the same 8-by-8 PNG,
                // whereas Google's image host scales the picture to the size asked for.
                val bytes = thumbnails[path.removePrefix("/thumb/").substringBefore("=")] ?: return reply(exchange, 404, error(404, "Not found"))
                sendBytes(exchange, "image/png", bytes)
            }
            exchange.requestMethod == "POST" && path.startsWith("/youtubei/v1/") -> {
                val body = exchange.requestBody.readBytes().decodeToString()
                    .let { if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it).jsonObject }
                if (body["context"]?.jsonObject?.get("client") == null) return reply(exchange, 400, error(400, "Request contains an invalid argument."))
                // visitorData here is a random UUID's text in URL-safe Base64, new on every call;
                // YouTube's visitorData is an encoded record rather than a UUID.
                val answer: JsonElement? = when (path.removePrefix("/youtubei/v1/")) {
                    "visitor_id" -> obj("responseContext" to obj("visitorData" to str(Base64.getUrlEncoder().encodeToString(UUID.randomUUID().toString().toByteArray()))))
                    "browse" -> browse(body.str("browseId"), body.str("params"), query["continuation"] ?: query["ctoken"])
                    "search" -> search(body.str("query"), body.str("params"), body.str("continuation"))
                    "player" -> player(body.str("videoId"))
                    "next" -> next(body.str("videoId"))
                    "music/get_search_suggestions" -> suggestions(body.str("input").orEmpty())
                    else -> null
                }
                if (answer == null) reply(exchange, 404, error(404, "Requested entity was not found.")) else reply(exchange, 200, answer)
            }
            else -> reply(exchange, 404, error(404, "Not found"))
        }
    }

    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content

    private fun reply(exchange: HttpExchange, code: Int, json: JsonElement) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * This always sends the whole file with status 200, since a Range header is never read, so a
     * range request gets the full body from byte 0. YouTube's media hosts answer ranges with 206
     * and only the bytes asked for.
     */
    private fun sendBytes(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        if (exchange.requestMethod == "HEAD") exchange.responseHeaders.add("Content-Length", bytes.size.toString())
        exchange.sendResponseHeaders(200, if (exchange.requestMethod == "HEAD") -1 else bytes.size.toLong())
        if (exchange.requestMethod != "HEAD") exchange.responseBody.write(bytes)
    }

    /**
     * There is no status string beside code and message, which Google's API errors carry (such as
     * INVALID_ARGUMENT).
     */
    private fun error(code: Int, message: String) = obj("error" to obj("code" to JsonPrimitive(code), "message" to str(message)))

    // ---------------------------------------------------------------- JSON pieces

    private fun obj(vararg pairs: Pair<String, JsonElement?>) = JsonObject(pairs.filter { it.second != null }.associate { it.first to it.second!! })
    private fun arr(items: List<JsonElement>) = JsonArray(items)
    private fun str(s: String?) = s?.let { JsonPrimitive(it) }
    private fun run(text: String, endpoint: JsonElement? = null) = obj("text" to str(text), "navigationEndpoint" to endpoint)
    private fun runs(vararg runs: JsonElement) = obj("runs" to arr(runs.toList()))
    private val separator get() = run(" • ")

    private fun watch(e: Entry) = obj("watchEndpoint" to obj(
        "videoId" to str(e.id),
        "watchEndpointMusicSupportedConfigs" to obj("watchEndpointMusicConfig" to obj("musicVideoType" to str(videoType(e))))
    ))

    private fun videoType(e: Entry) = if (e.isVideo) "MUSIC_VIDEO_TYPE_OMV" else "MUSIC_VIDEO_TYPE_ATV"

    private fun browseTo(id: String, pageType: String?, params: String? = null) = obj("browseEndpoint" to obj(
        "browseId" to str(id), "params" to str(params),
        "browseEndpointContextSupportedConfigs" to pageType?.let { obj("browseEndpointContextMusicConfig" to obj("pageType" to str(it))) }
    ))

    private fun thumbs(id: String) = obj("thumbnails" to arr(listOf(60, 226).map { size ->
        obj("url" to str("$url/thumb/$id=w$size-h$size"), "width" to JsonPrimitive(size), "height" to JsonPrimitive(size))
    }))

    private fun thumbnailRenderer(id: String) = obj("musicThumbnailRenderer" to obj("thumbnail" to thumbs(id)))

    private fun artist(id: String) = artists.first { it.id == id }
    private fun album(id: String) = albums.first { it.id == id }
    private fun artistRun(id: String) = run(artist(id).name, browseTo(id, "MUSIC_PAGE_TYPE_ARTIST"))
    private fun duration(seconds: Int) = "%d:%02d".format(seconds / 60, seconds % 60)

    private fun column(text: JsonElement, fixed: Boolean = false) = obj(
        (if (fixed) "musicResponsiveListItemFixedColumnRenderer" else "musicResponsiveListItemFlexColumnRenderer") to obj("text" to text)
    )

    /** A list row of a song or video: title, then artist • album • duration (or views • duration). */
    private fun row(e: Entry, withDuration: Boolean = true): JsonElement {
        val details = mutableListOf(artistRun(e.artist))
        e.album?.let { details += listOf(separator, run(album(it).title, browseTo(it, "MUSIC_PAGE_TYPE_ALBUM"))) }
        e.views?.let { details += listOf(separator, run(it)) }
        if (withDuration) details += listOf(separator, run(duration(e.seconds)))
        return obj("musicResponsiveListItemRenderer" to obj(
            "thumbnail" to thumbnailRenderer(e.id),
            "flexColumns" to arr(listOf(column(runs(run(e.title, watch(e)))), column(runs(*details.toTypedArray())))),
            "playlistItemData" to obj("videoId" to str(e.id))
        ))
    }

    /** An album track: title and artist, with the duration in a fixed column. */
    private fun trackRow(e: Entry) = obj("musicResponsiveListItemRenderer" to obj(
        "flexColumns" to arr(listOf(column(runs(run(e.title, watch(e)))), column(runs(artistRun(e.artist))))),
        "fixedColumns" to arr(listOf(column(runs(run(duration(e.seconds))), fixed = true))),
        "playlistItemData" to obj("videoId" to str(e.id))
    ))

    private fun artistRow(a: Artist) = obj("musicResponsiveListItemRenderer" to obj(
        "thumbnail" to thumbnailRenderer(a.id),
        "flexColumns" to arr(listOf(column(runs(run(a.name))), column(runs(run("Artist"), separator, run(a.subscribers))))),
        "navigationEndpoint" to browseTo(a.id, "MUSIC_PAGE_TYPE_ARTIST")
    ))

    private fun albumRow(a: Album) = obj("musicResponsiveListItemRenderer" to obj(
        "thumbnail" to thumbnailRenderer(a.id),
        "flexColumns" to arr(listOf(column(runs(run(a.title))), column(runs(run("Album"), separator, artistRun(a.artist), separator, run(a.year))))),
        "navigationEndpoint" to browseTo(a.id, "MUSIC_PAGE_TYPE_ALBUM")
    ))

    private fun card(title: String, endpoint: JsonElement, subtitle: JsonElement, thumbId: String) = obj("musicTwoRowItemRenderer" to obj(
        "title" to runs(run(title, endpoint)), "subtitle" to subtitle,
        "navigationEndpoint" to endpoint, "thumbnailRenderer" to thumbnailRenderer(thumbId)
    ))

    private fun albumCard(a: Album) = card(a.title, browseTo(a.id, "MUSIC_PAGE_TYPE_ALBUM"), runs(run("Album"), separator, artistRun(a.artist), separator, run(a.year)), a.id)
    private fun videoCard(v: Entry) = card(v.title, watch(v), runs(artistRun(v.artist), separator, run(v.views.orEmpty())), v.id)
    private fun artistCard(a: Artist) = card(a.name, browseTo(a.id, "MUSIC_PAGE_TYPE_ARTIST"), runs(run(a.subscribers)), a.id)

    private fun shelf(kind: String, title: String, contents: List<JsonElement>, more: JsonElement? = null, continuation: String? = null) = obj(kind to obj(
        "title" to runs(run(title)).takeIf { kind == "musicShelfRenderer" },
        "header" to obj((if (kind == "gridRenderer") "gridHeaderRenderer" else "musicCarouselShelfBasicHeaderRenderer") to obj(
            "title" to runs(run(title)),
            "moreContentButton" to more?.let { obj("buttonRenderer" to obj("navigationEndpoint" to it)) }
        )).takeIf { kind != "musicShelfRenderer" },
        "bottomEndpoint" to more.takeIf { kind == "musicShelfRenderer" },
        (if (kind == "gridRenderer") "items" else "contents") to arr(contents),
        "continuations" to continuations(continuation)
    ))

    private fun continuations(token: String?) = token?.let { arr(listOf(obj("nextContinuationData" to obj("continuation" to str(it))))) }

    private fun page(sections: List<JsonElement>, continuation: String? = null, header: JsonElement? = null, canonical: String? = null) = obj(
        "header" to header,
        "contents" to obj("singleColumnBrowseResultsRenderer" to obj("tabs" to arr(listOf(obj("tabRenderer" to obj("content" to obj(
            "sectionListRenderer" to obj("contents" to arr(sections), "continuations" to continuations(continuation))
        ))))))),
        "microformat" to canonical?.let { obj("microformatDataRenderer" to obj("urlCanonical" to str(it))) }
    )

    // ---------------------------------------------------------------- requests

    /** Home (two pages joined by a continuation), moods, a mood's albums and their "see all", an artist, an artist's "see all", an album. */
    private fun browse(browseId: String?, params: String?, continuation: String?): JsonElement? {
        if (continuation != null) {
            if (continuation != "home:2") return null
            return obj("continuationContents" to obj("sectionListContinuation" to obj("contents" to arr(listOf(
                shelf("musicCarouselShelfRenderer", "Music videos", videos.map(::videoCard)),
                shelf("musicCarouselShelfRenderer", "Artists you may like", artists.map(::artistCard))
            )))))
        }
        val artist = artists.firstOrNull { it.id == browseId }
        val album = albums.firstOrNull { it.id == browseId }
        return when {
            browseId == "FEmusic_home" -> page(listOf(
                shelf("musicCarouselShelfRenderer", "Quick picks", songs.map { row(it) }),
                shelf("musicCarouselShelfRenderer", "Albums for you", albums.map(::albumCard))
            ), continuation = "home:2")
            browseId == "FEmusic_moods_and_genres" -> page(listOf(obj("gridRenderer" to obj(
                "header" to obj("gridHeaderRenderer" to obj("title" to runs(run("Moods & moments")))),
                "items" to arr(moods.map { m -> obj("musicNavigationButtonRenderer" to obj(
                    "buttonText" to runs(run(m.name)),
                    "clickCommand" to browseTo("FEmusic_moods_and_genres_category", null, m.params)
                )) })
            ))))
            browseId == "FEmusic_moods_and_genres_category" -> {
                val mood = moods.firstOrNull { it.params == params || "${it.params}$ALL_ALBUMS" == params } ?: return null
                val cards = mood.albums.map { albumCard(album(it)) }
                page(listOf(if (params == mood.params) shelf("musicCarouselShelfRenderer", "${mood.name} albums", cards,
                        browseTo("FEmusic_moods_and_genres_category", null, "${mood.params}$ALL_ALBUMS"))
                    else shelf("gridRenderer", "${mood.name} albums", cards)),
                    header = obj("musicVisualHeaderRenderer" to obj("title" to runs(run(mood.name)))))
            }
            artist != null && params == "songs" -> page(listOf(shelf("musicShelfRenderer", "Songs", songs.filter { it.artist == artist.id }.map { row(it) })))
            artist != null && params == "videos" -> page(listOf(shelf("musicShelfRenderer", "Videos", videos.filter { it.artist == artist.id }.map { row(it) })))
            artist != null && params == "albums" -> page(listOf(shelf("gridRenderer", "Albums", albums.filter { it.artist == artist.id }.map(::albumCard))))
            artist != null -> page(
                listOf(
                    shelf("musicShelfRenderer", "Songs", songs.filter { it.artist == artist.id }.map { row(it) }, browseTo(artist.id, "MUSIC_PAGE_TYPE_ARTIST", "songs")),
                    shelf("musicCarouselShelfRenderer", "Albums", albums.filter { it.artist == artist.id }.map(::albumCard), browseTo(artist.id, "MUSIC_PAGE_TYPE_ARTIST", "albums")),
                    shelf("musicCarouselShelfRenderer", "Videos", videos.filter { it.artist == artist.id }.map(::videoCard), browseTo(artist.id, "MUSIC_PAGE_TYPE_ARTIST", "videos"))
                ),
                header = obj("musicImmersiveHeaderRenderer" to obj("title" to runs(run(artist.name)), "thumbnail" to thumbnailRenderer(artist.id))),
                canonical = "https://music.youtube.com/channel/${artist.id}"
            )
            album != null -> page(
                listOf(shelf("musicShelfRenderer", album.title, songs.filter { it.album == album.id }.map(::trackRow))),
                header = obj("musicDetailHeaderRenderer" to obj(
                    "title" to runs(run(album.title)),
                    "subtitle" to runs(run("Album"), separator, artistRun(album.artist), separator, run(album.year)),
                    "thumbnail" to obj("croppedSquareThumbnailRenderer" to obj("thumbnail" to thumbs(album.id)))
                )),
                canonical = "https://music.youtube.com/browse/${album.id}"
            )
            else -> null
        }
    }

    /**
     * Results whose title or artist contains the query, two a page. The params' filter picks songs,
     * videos, artists or albums (songs and videos when absent); the continuation token carries the
     * filter, the next offset and the query.
     */
    private fun search(query: String?, params: String?, continuation: String?): JsonElement? {
        val (kind, offset, q) = if (continuation != null) {
            // A token that is not URL-safe Base64, or whose middle line is not a number, makes
            // this throw, and the handler answers with 500. YouTube answers a bad continuation
            // with 400.
            val parts = String(Base64.getUrlDecoder().decode(continuation)).split("\n", limit = 3)
            if (parts.size != 3) return null
            Triple(parts[0], parts[1].toInt(), parts[2])
        } else {
            Triple(when {
                params == null -> "all"
                params.startsWith("EgWKAQIIAW") -> "songs"
                params.startsWith("EgWKAQIQAW") -> "videos"
                params.startsWith("EgWKAQIgAW") -> "artists"
                params.startsWith("EgWKAQIYAW") -> "albums"
                else -> return null
            }, 0, query ?: return null)
        }
        fun String.hit() = contains(q, ignoreCase = true)
        val all = when (kind) {
            "songs" -> songs.filter { it.title.hit() || artist(it.artist).name.hit() }.map { row(it) }
            "videos" -> videos.filter { it.title.hit() || artist(it.artist).name.hit() }.map { row(it) }
            "artists" -> artists.filter { it.name.hit() }.map(::artistRow)
            "albums" -> albums.filter { it.title.hit() || artist(it.artist).name.hit() }.map(::albumRow)
            else -> (songs + videos).filter { it.title.hit() || artist(it.artist).name.hit() }.map { row(it) }
        }
        val pageItems = all.drop(offset).take(PAGE)
        val next = (offset + PAGE).takeIf { it < all.size }?.let {
            Base64.getUrlEncoder().encodeToString("$kind\n$it\n$q".toByteArray())
        }
        val shelf = obj("contents" to arr(pageItems), "continuations" to continuations(next))
        return if (continuation != null) obj("continuationContents" to obj("musicShelfContinuation" to shelf))
        else obj("contents" to obj("tabbedSearchResultsRenderer" to obj("tabs" to arr(listOf(obj("tabRenderer" to obj("content" to obj(
            "sectionListRenderer" to obj("contents" to arr(listOf(obj("musicShelfRenderer" to shelf))))
        ))))))))
    }

    /**
     * Details and streams: a song's one audio stream (its WAV tone); for a video also its MP4 streams
     * (one with sound in "formats", video-only ones beside the audio tracks in "adaptiveFormats"),
     * its caption track and its storyboard. An unknown id is not playable.
     */
    private fun player(videoId: String?): JsonElement {
        val e = (songs + videos).firstOrNull { it.id == videoId }
            ?: return obj("playabilityStatus" to obj("status" to str("ERROR"), "reason" to str("Video unavailable")))
        // Each audio track, in whatever language, is a WAV file labelled itag 140, which on
        // YouTube is an AAC stream in MP4. The AAC file this server makes is listed only in the
        // DASH manifest, and no answer here points to that manifest.
        val audio = e.audioTracks.map { (name, lang, _) ->
            format(e, name, 140, "audio/wav; codecs=\"1\"", "audioQuality" to str("AUDIO_QUALITY_MEDIUM"),
                "audioSampleRate" to str(RATE.toString()), "audioChannels" to JsonPrimitive(1),
                "audioTrack" to lang?.let {
                    val original = it == e.languages[0]
                    obj("id" to str("$it.${if (original) 4 else 3}"), "displayName" to str(language(it) + if (original) " original" else ""),
                        "audioIsDefault" to JsonPrimitive(original))
                })
        }
        val video = if (!e.isVideo) emptyList() else VIDEO_FORMATS.map { (itag, height, withSound) ->
            format(e, "${e.id}.$itag.mp4", itag, if (withSound) "video/mp4; codecs=\"avc1.42E01E, mp4a.40.2\"" else "video/mp4; codecs=\"avc1.42E01E\"",
                "width" to JsonPrimitive(width(height)), "height" to JsonPrimitive(height), "fps" to JsonPrimitive(FPS),
                "quality" to str(if (height >= 360) "medium" else "small"), "qualityLabel" to str("${height}p"),
                "audioQuality" to str("AUDIO_QUALITY_LOW").takeIf { withSound }) to withSound
        }
        val lang = e.captionLanguage
        // Every format carries a plain url, never a signatureCipher. The URLs keep working
        // whatever expiresInSeconds says, while YouTube often ciphers the URL and its media links
        // stop after that time. The storyboard spec has a single level with no signature field,
        // where YouTube's lists several levels, each ending with one.
        return obj(
            "playabilityStatus" to obj("status" to str("OK")),
            "videoDetails" to obj(
                "videoId" to str(e.id), "title" to str(e.title), "author" to str(artist(e.artist).name),
                "channelId" to str(e.artist), "lengthSeconds" to str(e.seconds.toString()),
                "viewCount" to str((e.views ?: "0").filter(Char::isDigit).ifEmpty { "0" }),
                "musicVideoType" to str(videoType(e)), "thumbnail" to thumbs(e.id)
            ),
            "streamingData" to obj(
                "expiresInSeconds" to str("21540"),
                "formats" to arr(video.filter { it.second }.map { it.first }),
                "adaptiveFormats" to arr(video.filter { !it.second }.map { it.first } + audio)
            ),
            "captions" to obj("playerCaptionsTracklistRenderer" to obj("captionTracks" to arr(listOf(obj(
                "baseUrl" to str("$url/api/timedtext?v=${e.id}&lang=$lang"), "name" to runs(run(language(lang))),
                "vssId" to str(".$lang"), "languageCode" to str(lang), "isTranslatable" to JsonPrimitive(true)
            ))))).takeIf { e.isVideo },
            // Storyboard spec: URL template ($L level, $N page name, $M page), then per level
            // width#height#count#columns#rows#milliseconds a frame#page name.
            "storyboards" to obj("playerStoryboardSpecRenderer" to obj("spec" to str(
                "$url/media/${e.id}.sb\$L.\$N.jpg|$SB_WIDTH#$SB_HEIGHT#${e.seconds * 1000 / FRAME_MS}#$SB_COLUMNS#$SB_ROWS#$FRAME_MS#M\$M"
            ))).takeIf { e.isVideo }
        )
    }

    /** One entry of "formats" or "adaptiveFormats": the served file [name] and its size and rates. */
    private fun format(e: Entry, name: String, itag: Int, mimeType: String, vararg details: Pair<String, JsonElement?>): JsonElement {
        // No initRange or indexRange is given, though YouTube sends both with each adaptive format
        // to locate its header and index. bitrate and averageBitrate are both the file's mean,
        // size × 8 ÷ seconds: a 10-second tone of 160,044 bytes gives 128,035 for each.
        val size = media.getValue(name).size
        return obj(
            "itag" to JsonPrimitive(itag), "url" to str("$url/media/$name"), "mimeType" to str(mimeType),
            "bitrate" to JsonPrimitive(size * 8L / e.seconds), "averageBitrate" to JsonPrimitive(size * 8L / e.seconds),
            "contentLength" to str(size.toString()), "approxDurationMs" to str((e.seconds * 1000).toString()), *details
        )
    }

    private fun language(tag: String) = Locale.forLanguageTag(tag).getDisplayLanguage(Locale.ENGLISH)

    /** A video's WebVTT captions: its title for the first half, then its artist. */
    private fun captions(e: Entry): String {
        fun time(seconds: Int) = "%02d:%02d.000".format(seconds / 60, seconds % 60)
        return "WEBVTT\n\n${time(0)} --> ${time(e.seconds / 2)}\n${e.title}\n\n" +
            "${time(e.seconds / 2)} --> ${time(e.seconds)}\n${artist(e.artist).name}\n"
    }

    /** The queue after a video: the other items, same artist first. */
    private fun next(videoId: String?): JsonElement? {
        val e = (songs + videos).firstOrNull { it.id == videoId } ?: return null
        val related = (songs + videos).filter { it.id != e.id }.sortedBy { if (it.artist == e.artist) 0 else 1 }
        return obj("contents" to obj("singleColumnMusicWatchNextResultsRenderer" to obj("tabbedRenderer" to obj(
            "watchNextTabbedResultsRenderer" to obj("tabs" to arr(listOf(obj("tabRenderer" to obj("content" to obj(
                "musicQueueRenderer" to obj("content" to obj("playlistPanelRenderer" to obj("contents" to arr(related.map { r ->
                    obj("playlistPanelVideoRenderer" to obj(
                        "videoId" to str(r.id), "title" to runs(run(r.title)),
                        "longBylineText" to runs(artistRun(r.artist)), "lengthText" to runs(run(duration(r.seconds))),
                        "thumbnail" to thumbs(r.id), "navigationEndpoint" to watch(r)
                    ))
                }))))
            ))))))
        ))))
    }

    /** Titles and artist names that start with the input. */
    private fun suggestions(input: String): JsonElement {
        val words = (songs.map { it.title } + videos.map { it.title } + artists.map { it.name })
            .filter { it.startsWith(input, ignoreCase = true) }.distinct()
        return obj("contents" to arr(listOf(obj("searchSuggestionsSectionRenderer" to obj("contents" to arr(words.map {
            obj("searchSuggestionRenderer" to obj("suggestion" to runs(run(it)), "navigationEndpoint" to obj("searchEndpoint" to obj("query" to str(it)))))
        }))))))
    }

    // ---------------------------------------------------------------- media

    /**
     * A video's DASH manifest: its video-only MP4 streams and its AAC audio, each a single file
     * served beside it, with bandwidths from the files' sizes.
     */
    private fun manifest(e: Entry): String {
        fun representation(name: String, id: Int, attributes: String) =
            "<Representation id=\"$id\" bandwidth=\"${media.getValue(name).size * 8 / e.seconds}\" $attributes><BaseURL>$name</BaseURL></Representation>"
        val video = VIDEO_FORMATS.filter { !it.third }.joinToString("") { (itag, height) ->
            representation("${e.id}.$itag.mp4", itag, "codecs=\"avc1.42E01E\" width=\"${width(height)}\" height=\"$height\"")
        }
        val audio = representation("${e.id}.$AUDIO_ITAG.m4a", AUDIO_ITAG, "codecs=\"mp4a.40.2\" audioSamplingRate=\"$RATE\"")
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" " +
            "profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\" minBufferTime=\"PT1S\" mediaPresentationDuration=\"PT${e.seconds}S\"><Period>" +
            "<AdaptationSet mimeType=\"video/mp4\">$video</AdaptationSet><AdaptationSet mimeType=\"audio/mp4\">$audio</AdaptationSet></Period></MPD>"
    }

    /** A mono 16-bit PCM WAV of a sine tone. */
    private fun wav(frequency: Int, seconds: Int): ByteArray {
        val samples = RATE * seconds
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buffer.putShort((sin(2 * PI * frequency * i / RATE) * 8000).toInt().toShort())
        return buffer.array()
    }

    private fun png(index: Int): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor(index * 0.13f, 0.6f, 0.9f)
        g.fillRect(0, 0, 8, 8)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        private const val RATE = 8000
        /**
         * Two results a page, so that a small catalogue still needs continuations; YouTube Music's
         * search pages hold many more.
         */
        private const val PAGE = 2
        /** Appended to a mood's params, it browses all of the mood's albums. */
        private const val ALL_ALBUMS = "_albums"
        private val MIME_TYPES = mapOf("wav" to "audio/wav", "mp4" to "video/mp4", "m4a" to "audio/mp4", "mpd" to "application/dash+xml", "jpg" to "image/jpeg")
        /** A video's MP4 streams: itag, height and whether it has sound. */
        private val VIDEO_FORMATS = listOf(Triple(18, 360, true), Triple(134, 360, false), Triple(133, 240, false))
        /** The itag of a video's AAC audio stream ("{id}.140.m4a"), which its DASH manifest lists. */
        private const val AUDIO_ITAG = 140
        private const val FPS = 10
        private const val FRAME_MS = 1000
        private const val SB_WIDTH = 80
        private const val SB_HEIGHT = 45
        private const val SB_COLUMNS = 5
        private const val SB_ROWS = 5

        /** 16:9, rounded to an even width. */
        private fun width(height: Int) = height * 16 / 9 / 2 * 2

        /**
         * Each video's MP4 streams ("{id}.{itag}.mp4"), AAC audio ("{id}.140.m4a") and storyboard pages
         * ("{id}.sb0.M{page}.jpg"), by the name they are served as. ffmpeg makes them once a process,
         * into a folder of the temp dir that goes when the process ends.
         */
        private fun videoFiles(videos: List<Entry>): List<Pair<String, File>> {
            val root = File(System.getProperty("java.io.tmpdir"), "youtube-stand-in-${ProcessHandle.current().pid()}")
            val jobs = videos.map { v ->
                val dir = File(root, "${v.id}-${v.seconds}-${v.tone}")
                Triple(v, dir, if (File(dir, "done").exists()) null else ffmpeg(v, root, dir))
            }
            return jobs.flatMap { (v, dir, process) ->
                if (process != null) {
                    val output = process.inputStream.readBytes().decodeToString()
                    check(process.waitFor() == 0) { "ffmpeg failed for ${v.id}: $output" }
                    File(dir, "done").createNewFile()
                    dir.listFiles()!!.forEach { it.deleteOnExit() }
                }
                dir.listFiles()!!.filter { it.name != "done" }.map { "${v.id}.${it.name}" to it }
            }
        }

        /** Starts ffmpeg on a test pattern and the video's tone, writing its streams, audio and storyboard into [dir]. */
        private fun ffmpeg(v: Entry, root: File, dir: File): Process {
            dir.mkdirs()
            root.deleteOnExit()
            dir.deleteOnExit()
            val input = listOf(
                "-f", "lavfi", "-i", "testsrc=size=${width(360)}x360:rate=$FPS:duration=${v.seconds}",
                "-f", "lavfi", "-i", "sine=frequency=${v.tone}:sample_rate=$RATE:duration=${v.seconds}"
            )
            val streams = VIDEO_FORMATS.flatMap { (itag, height, withSound) ->
                listOf("-map", "0:v") + (if (withSound) listOf("-map", "1:a", "-c:a", "aac", "-b:a", "32k") else emptyList()) + listOf(
                    "-vf", "scale=${width(height)}:$height", "-c:v", "libx264", "-preset", "ultrafast", "-profile:v", "baseline",
                    "-level", "3.0", "-crf", "40", "-pix_fmt", "yuv420p", "-movflags", "+faststart", "$dir/$itag.mp4"
                )
            }
            val audio = listOf("-map", "1:a", "-c:a", "aac", "-b:a", "32k", "$dir/$AUDIO_ITAG.m4a")
            val storyboard = listOf(
                "-map", "0:v", "-vf", "fps=1000/$FRAME_MS,scale=$SB_WIDTH:$SB_HEIGHT,tile=${SB_COLUMNS}x$SB_ROWS",
                "-start_number", "0", "$dir/sb0.M%d.jpg"
            )
            return ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + input + streams + audio + storyboard).redirectErrorStream(true).start()
        }

        /** Runs the stand-in alone: prints its address and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(YouTubeServer().start().url)
        }
    }
}
