/*
 * Resolves a video URL into a NewPipe StreamInfo and runs paged NewPipe searches. extractStream
 * logs an analytics event and returns a disk-cached result if there is one. Otherwise it picks a
 * strategy from the remote-config value "extractor_new": NewPipe with an API fallback, the API
 * alone, or yt-dlp, whose VideoInfo is turned into a StreamInfo with audio, video-only and muxed
 * video streams. Any non-null result is cached for an hour. searchStream stores the query and the
 * next page in mutable fields that searchMoreStream reads, so searchStream must run first, and
 * both drop live and post-live items.
 */
package com.branobex.app.musicplayer.extractor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.constant.CacheConstants
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.branobex.app.musicplayer.ext.isAudio
import com.branobex.app.musicplayer.ext.isHttp
import com.branobex.app.musicplayer.ext.isVideo
import com.branobex.app.musicplayer.ext.isVideoOnly
import com.branobex.app.musicplayer.ext.toVideoStream
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.model.VideoInfo
import com.branobex.app.musicplayer.ytdlp.YtDlpDownloader
import java.io.IOException
import java.util.Locale
import org.schabi.newpipe.extractor.Image
import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException
import org.schabi.newpipe.extractor.exceptions.ExtractionException
import org.schabi.newpipe.extractor.search.SearchInfo
import org.schabi.newpipe.extractor.stream.AudioStream
import org.schabi.newpipe.extractor.stream.AudioTrackType
import org.schabi.newpipe.extractor.stream.DeliveryMethod
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType
import org.schabi.newpipe.extractor.utils.Utils

class TubeExtractorImpl(@JvmField val appContext: Context) : TubeExtractor {
    /**
     * Set by searchStream and updated by every searchMoreStream call; an invalid or null page
     * means there is nothing more to load.
     */
    @JvmField
    var nextPage: Page? = null
    /**
     * Reused by searchMoreStream to rebuild the same search handler for the next page.
     */
    @JvmField
    var currentQuery: String = ""

    override suspend fun extractStream(url: String?): StreamInfo? {
        val bundle = Bundle()
        bundle.putString("video_url", url)
        AppAnalytics.logEvent(bundle, "extract_link")
        // A null url gives the key "TUBE_null", so all null calls share one cache entry.
        val key = "TUBE_$url"
        // Only a cached StreamInfo returns early; a missing entry or a value of any other type
        // falls through to a fresh extraction.
        val cachedData: Any? = CacheDiskStaticUtils.getSerializable(key, null)
        (cachedData as? StreamInfo)?.let { return it }

        // A value other than 0, 1 or 2 matches no branch, so streamInfo stays null, nothing is
        // cached and null is returned.
        val extractorType = Firebase.remoteConfig.getLong("extractor_new").toInt()

        var streamInfo: StreamInfo? = null
        var videoInfo: VideoInfo? = null

        when (extractorType) {
            // Chiến lược 1: Thử NewPipe trước, nếu lỗi thì chuyển sang API
            0 -> {
                try {
                    val service = NewPipe.getService(0)
                    val linkHandler = service.streamLHFactory.fromUrl(url)
                    val extractor = service.getStreamExtractor(linkHandler)

                    // The page must be fetched before any extraction call reads from the
                    // extractor.
                    extractor.fetchPage()

                    try {
                        // The order matters: extractImportantData creates the StreamInfo, and the
                        // next two calls fill streams and optional fields into that same object.
                        streamInfo = StreamInfo.extractImportantData(extractor)
                        StreamInfo.extractStreams(streamInfo, extractor)
                        StreamInfo.extractOptionalData(streamInfo, extractor)
                    } catch (e: ExtractionException) {
                        // A non-empty extractor message is wrapped in
                        // ContentNotAvailableException, but the outer catch takes either
                        // exception, so both end in the API fallback.
                        val errorMessage = extractor.errorMessage
                        if (Utils.isNullOrEmpty(errorMessage)) {
                            throw e
                        } else {
                            throw ContentNotAvailableException(errorMessage, e)
                        }
                    }

                } catch (e: Exception) {
                    // Fallback sang API nếu NewPipe Extractor gặp lỗi
                    // Lấy video id: link http thì đọc tham số "v", ngược lại dùng nguyên chuỗi
                    val videoId = when {
                        url == null -> null
                        !url.isHttp() -> url
                        else -> {
                            val uri = Uri.parse(url)
                            try {
                                uri.getQueryParameter("v")
                            } catch (ignored: Exception) {
                                null
                            }
                        }
                    }
                    streamInfo = videoId?.let { StreamInfoFromApi.getInfo(it, url) }
                }
            }

            1 -> {
                // Same id derivation as the fallback above, but NewPipe is not tried first.
                val videoId = when {
                    url == null -> null
                    !url.isHttp() -> url
                    else -> {
                        val uri = Uri.parse(url)
                        try {
                            uri.getQueryParameter("v")
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                streamInfo = videoId?.let { StreamInfoFromApi.getInfo(it, url) }
            }

            2 -> {
                videoInfo = url?.let { YtDlpDownloader.getVideoInfo(it) }
            }
        }

        // Only the yt-dlp branch sets videoInfo, so this conversion runs for strategy 2 alone.
        videoInfo?.let { info ->
            streamInfo = StreamInfo(
                ServiceList.YouTube.serviceId,
                info.webpageUrl,
                info.webpageUrl,
                StreamType.VIDEO_STREAM,
                info.id,
                info.title,
                0
            ).apply {
                val thumb = info.thumbnail ?: ""
                // A missing thumbnail still yields one Image, with an empty URL and unknown size.
                thumbnails = listOf(Image(thumb, 0, 0, Image.ResolutionLevel.UNKNOWN))

                // Xử lý Audio Streams
                audioStreams = info.formats?.filter { it.isAudio() && it.audioExt == MediaFormat.M4A.name }?.map { stream ->
                    val titleParts = stream.formatNote?.split(",") ?: emptyList()
                    val subParts = stream.formatNote?.split("-") ?: emptyList()
                    // Each split returns at least one element, so any non-null formatNote gives
                    // two or more parts and isMultiple is true. For example, "English original
                    // (default), medium" gives the comma parts plus the whole note as a single
                    // hyphen part, three in all.
                    val allParts = titleParts + subParts

                    val isMultiple = allParts.size > 1
                    // Only the first part is checked, so a "dubbed" marker that appears later in
                    // the note is ignored.
                    val isDubbed = allParts.firstOrNull()?.contains("dubbed") ?: false
                    val isOriginal = allParts.firstOrNull()?.contains(" original (default)") ?: false
                    val streamUrl = stream.url ?: ""

                    var locale: Locale? = null
                    if (isMultiple) {
                        var findFlag = 0
                        // The first available locale whose US display name contains any trimmed
                        // part, with " original (default)" removed, is taken; findFlag then stops
                        // the outer loop. A part that trims to empty matches the first locale
                        // checked.
                        val allLocale: Array<Locale> = Locale.getAvailableLocales()
                        for (availableLocale in allLocale) {
                            if (findFlag == 1) break
                            val name = availableLocale.getDisplayName(Locale.US)
                            for (item in allParts) {
                                if (name.contains(item.trim().replace(" original (default)", ""))) {
                                    locale = availableLocale
                                    findFlag = 1
                                    break
                                }
                            }
                        }
                    }

                    AudioStream.Builder().apply {
                        setId(stream.formatId ?: "")
                        setAudioLocale(locale)
                        setAudioTrackId(stream.format)
                        setAudioTrackName(stream.formatNote)

                        setAudioTrackType(
                            when {
                                isDubbed -> AudioTrackType.DUBBED
                                isOriginal -> AudioTrackType.ORIGINAL
                                else -> null
                            }
                        )

                        setItagItem(null)

                        setAverageBitrate(stream.abr?.toInt() ?: 0)
                        // A blank URL is still set as content but is not flagged as a URL.
                        setContent(streamUrl, streamUrl.isNotBlank())
                        setDeliveryMethod(DeliveryMethod.PROGRESSIVE_HTTP)
                        setManifestUrl(stream.url)
                        setMediaFormat(MediaFormat.getFromSuffix(stream.audioExt))
                    }.build()
                }?.toMutableList()?.run {
                    // Streams are sorted by locale display name and one is kept per name, so all
                    // streams with a null locale collapse into a single entry.
                    sortedBy { it.audioLocale?.displayName }
                        .distinctBy { it.audioLocale?.displayName }
                }

                // Xử lý Video-Only Streams
                videoOnlyStreams = info.formats?.filter {
                    // The resolution check is a substring test on the joined list: "720p" passes,
                    // and so would a fragment such as "20p". A null formatNote becomes "null" and
                    // fails.
                    it.isVideoOnly() &&
                            !it.resolution.isNullOrBlank() &&
                            "144p,240p,360p,480p,720p,1080p,1440p,2160p".contains(it.formatNote.toString())
                }?.map { it.toVideoStream() }?.toMutableList()

                // Xử lý Video Streams (Có Audio)
                videoStreams = info.formats?.filter { it.isVideo() }?.map { it.toVideoStream() }?.toMutableList()
            }
        }
        // Lưu vào cache nếu có kết quả
        streamInfo?.let {
            // CacheConstants.HOUR sets the expiry used by the getSerializable lookup at the top of
            // this method.
            CacheDiskStaticUtils.put(key, it, CacheConstants.HOUR)
        }
        return streamInfo
    }

    @Throws(IOException::class, ExtractionException::class)
    override fun searchStream(query: String): ArrayList<StreamInfoItem> {
        currentQuery = query
        // The "videos" content filter restricts the search to video results; searchMoreStream
        // repeats it.
        val kioskId = "videos"
        val searchResult =
            SearchInfo.getInfo(
                NewPipe.getService(0), NewPipe.getService(0).searchQHFactory.fromQuery(
                    query, listOf(kioskId)
                )
            )
        // Items are copied, narrowed to StreamInfoItem, and live, audio-live and post-live entries
        // are removed.
        val list =
            ArrayList(searchResult.relatedItems)
                .filterIsInstance<StreamInfoItem>()
                .filterTo(ArrayList<StreamInfoItem>()) {
                    it.streamType != StreamType.LIVE_STREAM
                            && it.streamType != StreamType.AUDIO_LIVE_STREAM
                            && it.streamType != StreamType.POST_LIVE_AUDIO_STREAM
                            && it.streamType != StreamType.POST_LIVE_STREAM
                }

        // Stored for searchMoreStream; it replaces any page left over from a previous query.
        nextPage = searchResult.nextPage

        return list
    }

    @Throws(IOException::class, ExtractionException::class)
    override fun searchMoreStream(): List<StreamInfoItem> {
        // Before any search, or after the last page, no request is made and an empty list is
        // returned.
        if (!Page.isValid(nextPage)) return emptyList()
        // The handler is rebuilt from currentQuery with the same filter, so the requested page
        // belongs to the stored query.
        val searchResult = NewPipe.getService(0).searchQHFactory.fromQuery(currentQuery, listOf("videos"))
            .let { NewPipe.getService(0).getSearchExtractor(it).getPage(nextPage) }
        nextPage = searchResult.nextPage

        // A null or empty page gives an empty list; otherwise the same live-type filter as
        // searchStream is applied.
        return searchResult.itemsList.takeIf { it?.isNotEmpty() == true }
            ?.filterIsInstance<StreamInfoItem>()
            ?.filter {
                it.streamType != StreamType.LIVE_STREAM
                        && it.streamType != StreamType.AUDIO_LIVE_STREAM
                        && it.streamType != StreamType.POST_LIVE_AUDIO_STREAM
                        && it.streamType != StreamType.POST_LIVE_STREAM
            } ?: emptyList()
    }
}
