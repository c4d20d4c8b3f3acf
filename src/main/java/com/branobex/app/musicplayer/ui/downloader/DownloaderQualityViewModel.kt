/*
 * Lists the downloadable formats of a link and records a chosen download. getLink fetches video
 * info through YtDlpDownloader, ranks the audio, video-only and combined formats, and publishes
 * them on stateFlowFormats: first with sizes as given, then again with missing sizes estimated. It
 * also keeps the fetched info in videoInfo. saveVideoAndDownload reads videoInfo, so getLink must
 * have finished before it is called. It builds a StreamItem from one or two chosen formats and
 * stores it through the stream repository.
 */
package com.branobex.app.musicplayer.ui.downloader

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.usecase.CreateVideoUseCase
import com.branobex.app.musicplayer.extractor.utils.DownloaderImpl
import com.branobex.app.musicplayer.ext.hasValidUrl
import com.branobex.app.musicplayer.ext.hashString
import com.branobex.app.musicplayer.ext.isAudio
import com.branobex.app.musicplayer.ext.isVideo
import com.branobex.app.musicplayer.ext.isVideoOnly
import com.branobex.app.musicplayer.ext.removeSpecialChars
import com.branobex.app.musicplayer.ext.videoQualityText
import com.branobex.app.musicplayer.model.Format
import com.branobex.app.musicplayer.model.VideoInfo
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.ytdlp.YtDlpDownloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.schabi.newpipe.extractor.MediaFormat

/**
 * Holds the format list state for one link at a time; each getLink call replaces the state and the
 * stored info from any earlier call.
 */
class DownloaderQualityViewModel(
    application: Application,
    private val downloadDao: DownloadDao,
    private val createVideoUseCase: CreateVideoUseCase,
) : AndroidViewModel(application) {
    /**
     * These two wrappers let the comparators below read as member calls; both rank formats only as
     * true or false.
     */
    private fun Format.hasGoogle() = DownloaderQualityViewModelKt.hasGoogle(this)
    private fun Format.isHttpFormat() = DownloaderQualityViewModelKt.isHttpFormat(this)

    /**
     * Starts as Loading, then moves to Error.errorGuest or to Content, which getLink may emit
     * twice for one link.
     */
    private val _stateFlowFormats = MutableStateFlow<DownloaderState>(Loading)
    val stateFlowFormats = _stateFlowFormats.asStateFlow()

    /**
     * Cleared at the start of getLink and set again only when formats were found, so
     * saveVideoAndDownload sees null while a fetch is running or after it failed.
     */
    var videoInfo: VideoInfo? = null

    /**
     * Posted with postValue because getLink runs on an IO thread.
     */
    private val _liveDataVideoInfo = MutableLiveData<VideoInfo>()
    val liveDataVideoInfo = _liveDataVideoInfo

    /**
     * A null or blank url is ignored, and the current state and videoInfo stay as they were.
     */
    fun getLink(url: String?) {
        if (url.isNullOrBlank()) return
        videoInfo = null
        // The whole fetch and ranking run on the IO dispatcher; the StateFlow value is set
        // directly from this thread.
        viewModelScope.launch(Dispatchers.IO) {
            _stateFlowFormats.value = Loading
            val isCached =
                CacheDiskStaticUtils.getSerializable("YTDLP$url") is VideoInfo
            val videoInfo =
                YtDlpDownloader.getVideoInfo(url)


            // Info without any formats is treated the same as no info at all.
            if (videoInfo == null || videoInfo.formats.isNullOrEmpty()) {
                _stateFlowFormats.value = Error.errorGuest
                return@launch
            }
            // Observers get the info before the format list is ready.
            _liveDataVideoInfo.postValue(videoInfo)

            this@DownloaderQualityViewModel.videoInfo = videoInfo

            val listFormat = videoInfo.formats

            // Each sortedWith is stable, so the last sort decides the order and earlier sorts only
            // break its ties. The result is highest abr first; among equal abr, HTTP formats come
            // before others, then 'google' ones before others, then the original order.
            val listAudioFormat =
                listFormat
                    .asSequence()
                    .filter(Format::isAudio)
                    .filter(Format::hasValidUrl)
                    .sortedWith { o1, o2 ->
                        when {
                            // Prioritize 'google' provider
                            o1.hasGoogle() && o2.hasGoogle() -> 0
                            o1.hasGoogle() && !o2.hasGoogle() -> -1
                            !o1.hasGoogle() && o2.hasGoogle() -> 1

                            else -> 0
                        }
                    }
                    .sortedWith { o1, o2 ->
                        when {
                            // Prioritize HTTP formats
                            o1.isHttpFormat() && o2.isHttpFormat() -> 0
                            o1.isHttpFormat() && !o2.isHttpFormat() -> -1
                            !o1.isHttpFormat() && o2.isHttpFormat() -> 1

                            else -> 0
                        }
                    }
                    // choose high bitrates
                    .sortedByDescending { it.abr }
                    .toList()

            // Video-only formats are first ranked HTTP, then 'google', so distinctBy keeps the
            // best-ranked format for each quality text. Example: two 720p entries, one HTTP and
            // one not, keep the HTTP one. The survivors are then ordered by height, tallest first.
            val listDistinctVideoFormat =
                listFormat
                    .asSequence()
                    .filter(Format::isVideoOnly)
                    .sortedWith { o1, o2 ->
                        when {
                            // Prioritize 'google' provider
                            o1.hasGoogle() && o2.hasGoogle() -> 0
                            o1.hasGoogle() && !o2.hasGoogle() -> -1
                            !o1.hasGoogle() && o2.hasGoogle() -> 1

                            else -> 0
                        }
                    }
                    .sortedWith { o1, o2 ->
                        when {
                            // Prioritize HTTP formats
                            o1.isHttpFormat() && o2.isHttpFormat() -> 0
                            o1.isHttpFormat() && !o2.isHttpFormat() -> -1
                            !o1.isHttpFormat() && o2.isHttpFormat() -> 1

                            else -> 0
                        }
                    }
                    .distinctBy(Format::videoQualityText)
                    // choose high quality qualities
                    .sortedByDescending { it.height }
                    .toList()

            // Uses the same ranking and de-duplication as the video-only list, but for formats
            // that Format::isVideo accepts.
            val listDistinctVideoAndAudioFormat =
                listFormat
                    .asSequence()
                    .filter(Format::isVideo)
                    .sortedWith { o1, o2 ->
                        when {
                            // Prioritize 'google' provider
                            o1.hasGoogle() && o2.hasGoogle() -> 0
                            o1.hasGoogle() && !o2.hasGoogle() -> -1
                            !o1.hasGoogle() && o2.hasGoogle() -> 1

                            else -> 0
                        }
                    }
                    .sortedWith { o1, o2 ->
                        when {
                            // Prioritize HTTP formats
                            o1.isHttpFormat() && o2.isHttpFormat() -> 0
                            o1.isHttpFormat() && !o2.isHttpFormat() -> -1
                            !o1.isHttpFormat() && o2.isHttpFormat() -> 1

                            else -> 0
                        }
                    }
                    .distinctBy(Format::videoQualityText)
                    // most high quality list
                    .sortedByDescending { it.height }
                    .toList()

            // Order of the result: at most one audio format, then the video-only qualities, then
            // the combined qualities.
            val listChooseFormat = ArrayList<Format>()

            // The chosen audio format is the first, in ranked order, whose note contains "original
            // (default)". If none has one, it is the first whose audioExt equals the M4A name.
            // Otherwise it is the first with a non-blank url.
            if (listAudioFormat.isNotEmpty())
                listChooseFormat +=
                    listAudioFormat.firstOrNull { it.formatNote?.contains("original (default)") == true }
                        ?: listAudioFormat.firstOrNull { it.audioExt == MediaFormat.M4A.name }
                                // just add url not empty
                                ?: listAudioFormat.first { !it.url.isNullOrBlank() }

            if (listDistinctVideoFormat.isNotEmpty()) listChooseFormat += listDistinctVideoFormat

            if (listDistinctVideoAndAudioFormat.isNotEmpty()) listChooseFormat += listDistinctVideoAndAudioFormat

            // This first Content lets the UI show the choices at once, before any size lookup over
            // the network.
            _stateFlowFormats.value = Content(listChooseFormat)

            val streamDuration = videoInfo.duration

            // asReversed is a view, and map over it builds a list in reverse order. The second
            // asReversed restores the order of listChooseFormat, so indexes in the second Content
            // match those in the first.
            withContext(Dispatchers.IO) {
                val listFormatFinal =
                    listChooseFormat
                        .asReversed()
                        .map { format ->
                            if (format.fileSize == null && format.fileSizeApprox == null) {
                                // Sizes are estimated only when both fileSize and fileSizeApprox
                                // are missing.
                                val bitrate = format.tbr
                                val durationSeconds = streamDuration
                                if (bitrate != null && durationSeconds != null) {
                                    // Convert bitrate to Bytes/s and calculate result in bytes
                                    val bytesPerSecond = bitrate * 1000 / 8
                                    // tbr is treated as kilobits per second. Example: tbr 128 and
                                    // a duration of 200 s give 128 × 1000 / 8 = 16000 bytes/s, and
                                    // 16000 × 200 = 3,200,000 bytes.
                                    format.copy(fileSize = bytesPerSecond * durationSeconds)
                                } else {
                                    format.copy(
                                        fileSize =
                                            (
                                                try {
                                                    // Without a bitrate or duration, the size comes from
                                                    // the content length at the format's url. It is null
                                                    // if DownloaderImpl has no instance or returns null.
                                                    DownloaderImpl.getInstance()
                                                        ?.getContentLength(format.url)
                                                } catch (e: Exception) {
                                                    // A failed lookup is recorded as size 0 rather than
                                                    // null.
                                                    0L
                                                }
                                            )
                                                    ?.toDouble(),
                                    )
                                }
                            } else {
                                format
                            }
                        }
                        .asReversed()

                // The second Content replaces the first with the same formats, now with estimated
                // sizes filled in.
                _stateFlowFormats.value = Content(listFormatFinal)
            }
        }
    }

    /**
     * listFormat must not be empty. Index 0 is the main format, and index 1, if present, is the
     * audio to pair with a video-only format. videoInfo must hold the info for the same link.
     */
    fun saveVideoAndDownload(
        streamUrl: String?,
        listFormat: List<Format>,
        systemDownloadId: Long?,
    ) {
        // Runs in the application scope, so the save is not cancelled when this ViewModel is
        // cleared.
        TubeApp.applicationScope.launch(Dispatchers.IO) {
            val formatVideoAudio = listFormat[0]
            val formatAudio = listFormat.getOrNull(1)

            // Audio downloads are labelled "mp3" whatever their source extension.
            val quality =
                if (formatVideoAudio.isAudio()) {
                    "mp3"
                } else {
                    formatVideoAudio.videoQualityText()
                }

            // A format that is none of audio, combined video or video-only stops the coroutine
            // with IllegalStateException, and nothing is saved.
            val downloadType =
                when {
                    formatVideoAudio.isAudio() -> DownloadEntity.DownloadType.YTDL_AUDIO
                    formatVideoAudio.isVideo() -> DownloadEntity.DownloadType.YTDL_VIDEO
                    formatVideoAudio.isVideoOnly() -> DownloadEntity.DownloadType.YTDL_COMBINE
                    else -> throw IllegalStateException()
                }

            // The id is the hash of the original URL, then the download type, then the quality
            // text, so one link can have one entry per type and quality. The suffix is added only
            // when the hash does not already end with it.
            val typeSuffix = "_${downloadType}_${formatVideoAudio.videoQualityText()}"
            var streamId =
                videoInfo?.originalUrl
                    ?.hashString()
            if (streamId == null || !streamId.endsWith(typeSuffix)) {
                streamId =
                    "${streamId}_${downloadType}_${formatVideoAudio.videoQualityText()}"
            }
            // Check if streamId is already processing
            val isStreamProcessing = downloadDao.getProcessingByStreamId(streamId)
            // An entry with this id that is still processing blocks a second download; the user
            // gets a toast and nothing is stored.
            if (isStreamProcessing != null) {
                ToastUtils.showShort(R.string.error_download_processing)
                return@launch
            }

            // Any non-audio type, including video-only combined with audio, is saved as MP4.
            val (fileExtension, mimeType) =
                when {
                    formatVideoAudio.isAudio() -> ".mp3" to "audio/mpeg"
                    else -> ".mp4" to "video/mp4"
                }

            // These hold yt-dlp format ids, not URLs. Audio gives only an audio id. Combined video
            // gives only a video id. Video-only gives its own id plus the companion audio id, or
            // null if there was none.
            val videoYtDlpId = if (formatVideoAudio.isAudio()) null else formatVideoAudio.formatId
            val audioYtDlpId =
                when {
                    formatVideoAudio.isVideo() -> null
                    formatVideoAudio.isVideoOnly() -> formatAudio?.formatId
                    else -> formatVideoAudio.formatId
                }

            val title = videoInfo?.title?.removeSpecialChars().orEmpty()

            val streamItem =
                StreamItem(
                    id = streamId,
                    url = streamUrl.orEmpty(),
                    instanceType = StreamItem.InstanceType.DOWNLOAD,
                    streamType =
                        when (downloadType) {
                            // Only YTDL_AUDIO becomes an AUDIO stream; both video types become
                            // VIDEO. Further down, duration is stored in milliseconds, with 0 when
                            // unknown, and urlExpireTime is one hour (3,600,000 ms) after now.
                            DownloadEntity.DownloadType.YTDL_AUDIO -> StreamItem.StreamType.AUDIO
                            else -> StreamItem.StreamType.VIDEO
                        },
                    title = title,
                    duration = (videoInfo?.duration ?: 0).toLong() * 1000,
                    artist = videoInfo?.uploader.orEmpty(),
                    thumbnailUrl = videoInfo?.thumbnail,
                    viewCount = videoInfo?.viewCount,
                    overrideTitle = title,
                    downloadType = downloadType,
                    quality = quality ?: "--",
                    status = DownloadEntity.DownloadStatus.NEW,
                    fileMimeType = mimeType,
                    fileExtension = fileExtension,
                    urlExpireTime = System.currentTimeMillis() + 3_600_000,
                    audioUrl = audioYtDlpId,
                    videoUrl = videoYtDlpId,
                    systemDownloadId = systemDownloadId,
                )
            // The item is mapped to its entity form and stored with status NEW; this method starts
            // no download itself.
            createVideoUseCase.streamRepo.addStream(StreamEntityMapper.toEntity(streamItem))
        }
    }
}
