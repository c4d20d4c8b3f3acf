/*
 * Bundles many small callbacks into one function type. The constructor's classId picks the branch
 * invoke runs, and each branch casts its argument to the type it expects. Id 0 logs Rx errors. Ids
 * 1 to 8 test and read media3 track groups, and 9 to 16 filter strings and label Format values.
 * Ids 19 to 23 build the Ktor client configuration by installing further SharedFunction instances.
 * Ids 24 to 26 read text from Innertube models or loosen JSON decoding. Branches that only
 * configure something return Unit.
 */
package com.branobex.app.musicplayer

import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import com.blankj.utilcode.util.LogUtils
import com.branobex.app.musicplayer.ext.isAudio
import com.branobex.app.musicplayer.ext.isVideo
import com.branobex.app.musicplayer.ext.isVideoOnly
import com.branobex.app.musicplayer.model.Format
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.compression.BrotliEncoder
import com.branobex.app.musicplayer.vimusic.models.Runs
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.BrowserUserAgent
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.reactivex.exceptions.UndeliverableException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

// Several small lambdas sharing one class; classId selects which one runs.
class SharedFunction(val classId: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Each id's cast assumes the caller passes the matching argument type. A mismatch throws
        // ClassCastException.
        when (classId) {
            // UndeliverableException is dropped silently; every other throwable is logged.
            0 -> {
                // Same filtering as the RxJava error handler in TubeApp.
                val th = obj as Throwable
                if (th !is UndeliverableException) {
                    LogUtils.e("RxJava exception", th)
                }
                return Unit
            }
            1 -> {
                val group = obj as Tracks.Group
                // Compares the raw track type number.
                return group.mediaTrackGroup.type == 3
            }
            2 -> return (obj as Tracks.Group).isSelected
            3 -> {
                val group2 = obj as Tracks.Group
                // Guards id 4, which reads format 0 and would throw on an empty group.
                return group2.mediaTrackGroup.length >= 1
            }
            4 -> {
                val group3 = obj as Tracks.Group
                return group3.mediaTrackGroup.getFormat(0)
            }
            5 -> {
                val audioTrack = obj as MediaItemTag.AudioTrack
                return audioTrack.audioStreams
            }
            6 -> return (obj as Tracks.Group).mediaTrackGroup
            7 -> {
                val trackGroup = obj as TrackGroup
                // Guards id 8's getFormat(0) in the same way.
                return trackGroup.length > 0
            }
            8 -> {
                val trackGroup2 = obj as TrackGroup
                return trackGroup2.getFormat(0).language
            }
            9 -> {
                // Null and whitespace-only strings give false: " " gives false, and "en" gives
                // true.
                val str = obj as String?
                return !(str == null || str.isBlank())
            }
            // Throws on null, so it is meant to run only after id 9 has filtered out null and
            // blank strings.
            10 -> return (obj as String?)!!
            11 -> return (obj as Format).isAudio()
            12 -> return (obj as Format).isVideoOnly()
            // Given a null resolution and a format note "medium", the result is "medium". With all
            // three null, the result is null.
            13 -> {
                val format = obj as Format
                // Takes the first non-null of resolution, format note and height. The result may
                // still be null.
                return format.resolution ?: format.formatNote ?: format.height
            }
            14 -> return (obj as Format).isVideo()
            15 -> {
                // A format with only formatId set yields that id, so the result is non-null
                // whenever formatId is.
                val format2 = obj as Format
                // Same as id 13, with formatId as the last fallback.
                return format2.resolution ?: format2.formatNote ?: format2.height ?: format2.formatId
            }
            // Any non-null abr counts, whatever its value.
            16 -> return (obj as Format).abr != null
            17 -> {
                val audioTrack2 = obj as MediaItemTag.AudioTrack
                return audioTrack2.audioStreams
            }
            18 -> {
                val streamItem = obj as StreamItem
                return streamItem.id
            }
            19 -> {
                val httpClientConfig = obj as HttpClientConfig<*>
                // Installs Ktor's user-agent plugin with a browser-like agent string for every
                // request.
                httpClientConfig.BrowserUserAgent()
                // With expectSuccess, responses that are not 2xx throw instead of being returned.
                httpClientConfig.expectSuccess = true
                // The unchecked cast works because a receiver lambda A.() -> Unit is the same
                // one-argument function type at run time. The plugin therefore calls invoke with
                // its config as the argument, and id 20 receives a ContentNegotiation.Config.
                httpClientConfig.install(
                    ContentNegotiation,
                    SharedFunction(20) as ContentNegotiation.Config.() -> Unit
                )
                httpClientConfig.install(
                    ContentEncoding,
                    SharedFunction(21) as ContentEncoding.Config.() -> Unit
                )
                // Every request defaults to the Innertube host with a JSON content type unless it
                // sets its own.
                httpClientConfig.defaultRequest(
                    SharedFunction(22) as DefaultRequest.DefaultRequestBuilder.() -> Unit
                )
                return Unit
            }
            20 -> {
                val negotiationConfig = obj as ContentNegotiation.Config
                val json = Json(builderAction = SharedFunction(23) as JsonBuilder.() -> Unit)
                // Registered only for application/json, so responses of other content types are
                // not decoded by this converter.
                negotiationConfig.register(ContentType.Application.Json, KotlinxSerializationConverter(json))
                return Unit
            }
            21 -> {
                val encodingConfig = obj as ContentEncoding.Config
                // Adds the Brotli encoder to the plugin, so responses sent with that content
                // encoding can be decoded.
                encodingConfig.customEncoder(BrotliEncoder.INSTANCE)
                return Unit
            }
            22 -> {
                val requestBuilder = obj as DefaultRequest.DefaultRequestBuilder
                // The host is the setting innertube.host, by default https://music.youtube.com.
                requestBuilder.url(System.getProperty(Innertube.HOST_PROPERTY) ?: "https://music.youtube.com")
                requestBuilder.contentType(ContentType.Application.Json)
                return Unit
            }
            23 -> {
                val jsonBuilder = obj as JsonBuilder
                jsonBuilder.ignoreUnknownKeys = true
                // Nulls are omitted from encoded JSON, while default values are still written.
                // Unknown response fields are ignored rather than failing decoding.
                jsonBuilder.explicitNulls = false
                jsonBuilder.encodeDefaults = true
                return Unit
            }
            24 -> {
                val info = obj as Innertube.Info<*>
                val str2 = info.name
                // A null name becomes an empty string so callers always get a String.
                return str2 ?: ""
            }
            25 -> {
                val run = obj as Runs.Run
                val str3 = run.text
                // Like id 24, a missing run text becomes an empty string.
                return str3 ?: ""
            }
            26 -> {
                val jsonBuilder = obj as JsonBuilder
                // Only decoding tolerance is changed; encoding keeps the library defaults.
                jsonBuilder.ignoreUnknownKeys = true
                return Unit
            }
            else -> {
                // Throws ClassCastException for anything but a Boolean; otherwise the value is
                // ignored.
                obj as Boolean
                return Unit
            }
        }
    }
}
