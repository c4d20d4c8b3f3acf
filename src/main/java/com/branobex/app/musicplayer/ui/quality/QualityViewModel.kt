/*
 * Loads the download choices for a stream and saves the one the user picks as a new download
 * record. getLink, or getLinkVideoOnly through the loadVideoOnlyLink extension, extracts stream
 * info on the IO dispatcher and builds a list of StreamSizeWrapper options. It posts that list
 * through uiState, then calls getSize, which adds byte sizes and posts the sized list through
 * streamSizeWrapper. Each path posts only when PreferenceUtil.getInt() equals its own number (1
 * here, 0 for the video-only path), and getSize posts only while that value still equals its
 * server argument. saveVideoAndDownload turns the chosen option into a StreamItem and stores it
 * through createVideoUseCase.
 */
package com.branobex.app.musicplayer.ui.quality

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.data.DataState
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.usecase.CreateVideoUseCase
import com.branobex.app.musicplayer.data.usecase.ExtractLinkUseCase
import com.branobex.app.musicplayer.ext.hashString
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.extractor.utils.DownloaderImpl
import com.branobex.app.musicplayer.model.StreamSizeWrapper
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import com.branobex.app.musicplayer.util.ListHelper
import com.branobex.app.musicplayer.util.PreferenceUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.DeliveryMethod

@HiltViewModel
class QualityViewModel @Inject constructor(
    internal val application: Application,
    val videoPlaybackResolver: VideoPlaybackResolver,
    val downloadDao: DownloadDao,
    internal val extractLinkUseCase: ExtractLinkUseCase,
    private val createVideoUseCase: CreateVideoUseCase,
) : AndroidViewModel(application) {
    /**
     * Internal rather than private so the loadVideoOnlyLink extension can post Error and Content
     * states, while the UI reads only the uiState view.
     */
    internal val _uiState = MutableLiveData<QualityState>()
    val uiState: LiveData<QualityState> = _uiState
    /**
     * Written only by getSize, once per call, with the sized copy of the list it was given.
     */
    private val _streamSizeWrapper = MutableLiveData<List<StreamSizeWrapper>>()
    val streamSizeWrapper: LiveData<List<StreamSizeWrapper>> = _streamSizeWrapper
    /**
     * Holds the extracted stream mapped back to a StreamItem; both load paths post it before any
     * option filtering.
     */
    internal val _videoInfo = MutableLiveData<StreamItem>()
    val videoInfo: LiveData<StreamItem> = _videoInfo


    /**
     * Offers progressive HTTP options only: at most two video streams and at most one audio
     * stream. LoadingState is posted before extraction starts, and ErrorState if extraction
     * returns an error.
     */
    fun getLink(item: StreamItem) {
        _uiState.postValue(LoadingState)

        viewModelScope.launch(Dispatchers.IO) {
            val state = extractLinkUseCase.streamRepo.extractStreamInfo(item.url)
            when (state) {
                is DataState.Error -> {
                    _uiState.postValue(ErrorState())
                }

                is DataState.Success -> {
                    state.data.apply {
                        _videoInfo.postValue(this.toStreamItem())

                        // Only progressive HTTP video streams are kept. ListHelper sorts them,
                        // with an empty video-only list and false as the last flag, and the first
                        // two are offered, so five matching streams give two options.
                        val sortedVideo = ListHelper.getSortedStreamVideosList(
                            application,
                            ListHelper.getFilteredStreamList(videoStreams) {
                                it.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP
                            },
                            emptyList(),
                            false
                        ).take(2)

                        // A progressive audio stream is kept when it is M4A or has a non-blank
                        // content URL. The one with the highest averageBitrate is offered, so the
                        // list holds zero or one audio option.
                        val sortedAudio = ListHelper.getFilteredStreamList(audioStreams) {
                            it.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP
                        }.filter { it.format == MediaFormat.M4A || it.content.isNotBlank() }
                            .sortedByDescending { it.averageBitrate }
                            .take(1)

                        // Audio comes first. Video options are appended only when the requested
                        // item is a VIDEO stream, so any other item yields at most one entry.
                        val listWrapper = buildList<StreamSizeWrapper> {
                            addAll(sortedAudio.map { StreamSizeWrapper.Audio(it) })
                            if (item.streamType == StreamItem.StreamType.VIDEO) {
                                addAll(sortedVideo.map { StreamSizeWrapper.Video(it) })
                            }
                        }
                        // Content is posted and sizes are fetched only while the preference int is
                        // 1; with any other value this call posts nothing more after videoInfo.
                        if (PreferenceUtil.getInt() == 1) {
                            _uiState.postValue(ContentState(listWrapper))
                            getSize(listWrapper, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to loadVideoOnlyLink on the IO dispatcher; unlike getLink, it does not post
     * LoadingState first.
     */
    fun getLinkVideoOnly(ytStream: StreamItem) {
        viewModelScope.launch(Dispatchers.IO) {
            loadVideoOnlyLink(ytStream)
        }
    }

    /**
     * Builds a NEW download record from the chosen option. Audio carries only an audio URL, Video
     * only a video URL, and VideoCombineAudio carries both. A non-null, non-empty maxResThumbnail
     * replaces the stream's own thumbnail.
     */
    fun saveVideoAndDownload(
        ytStream: StreamItem,
        streamSizeWrapper: StreamSizeWrapper,
        quality: String,
        maxResThumbnail: String?,
        systemDownloadId: Long?
    ) {
        // Runs on TubeApp.applicationScope rather than viewModelScope, so clearing this ViewModel
        // does not cancel the save.
        TubeApp.applicationScope.launch(Dispatchers.IO) {
            //create type
            val downloadType = when (streamSizeWrapper) {
                is StreamSizeWrapper.Audio -> DownloadEntity.DownloadType.AUDIO
                is StreamSizeWrapper.Video -> DownloadEntity.DownloadType.VIDEO
                is StreamSizeWrapper.VideoCombineAudio -> DownloadEntity.DownloadType.COMBINE
            }
            // The record id is the stream id plus the type and quality, so id abc with VIDEO and
            // 720p gives abc_VIDEO_720p. An id that already ends with that suffix is kept as it
            // is, so the suffix is never appended twice.
            val typeAndQuality = "_${downloadType}_${quality}"
            val id = if (ytStream.id.endsWith(typeAndQuality)) {
                ytStream.id
            } else {
                "${ytStream.id}$typeAndQuality"
            }

            // If a processing record already has this id, the code only shows a toast and creates
            // no second record. Otherwise the file extension is .webm for 1440p and 2160p, .mp3
            // for mp3 and .mp4 for anything else, and the stored URLs expire one hour (3,600,000
            // ms) after creation.
            if (downloadDao.getProcessingByStreamId(id) != null) {
                ToastUtils.showShort(R.string.error_download_processing)
            } else {
                //mimeType

                val (extension, mimeType) = when (quality) {
                    "1440p", "2160p" -> ".webm" to "video/webm"
                    "mp3" -> ".mp3" to "audio/mpeg"
                    else -> ".mp4" to "video/mp4"
                }

                //videoStreamUrl
                val videoUrl: String? = when (streamSizeWrapper) {
                    is StreamSizeWrapper.Audio -> null
                    is StreamSizeWrapper.Video -> streamSizeWrapper.videoStream.content
                    is StreamSizeWrapper.VideoCombineAudio -> streamSizeWrapper.videoStream.content
                }
                //audioStreamUrl
                val audioUrl: String? = when (streamSizeWrapper) {
                    is StreamSizeWrapper.Audio -> streamSizeWrapper.audioStream.content
                    is StreamSizeWrapper.Video -> null
                    is StreamSizeWrapper.VideoCombineAudio -> streamSizeWrapper.audioStream.content
                }

                //create item
                val itemCreate = StreamItem(
                    id = id,
                    url = ytStream.url,
                    instanceType = StreamItem.InstanceType.DOWNLOAD,
                    // stream type is chosen by the position of the download type
                    streamType = when (downloadType.ordinal) {
                        // DownloadType ordinals 0 to 7 each map to a stream type. Any other
                        // ordinal throws NoWhenBranchMatchedException inside the launched
                        // coroutine, and no record is added.
                        0, 4 -> StreamItem.StreamType.NONE
                        1, 5 -> StreamItem.StreamType.AUDIO
                        2, 3, 6, 7 -> StreamItem.StreamType.VIDEO
                        else -> throw NoWhenBranchMatchedException()
                    },
                    duration = ytStream.duration,
                    artist = ytStream.artist,
                    artistUrl = ytStream.artistUrl,
                    thumbnailUrl = maxResThumbnail.takeIf { url -> !url.isNullOrEmpty() }
                        ?: ytStream.thumbnailUrl,
                    viewCount = ytStream.viewCount,
                    textualUploadDate = ytStream.textualUploadDate,
                    uploadDate = ytStream.uploadDate,
                    isUploadDateApproximation = ytStream.isUploadDateApproximation,
                    title = ytStream.title,
                    downloadType = downloadType,
                    status = DownloadEntity.DownloadStatus.NEW,
                    quality = quality,
                    fileExtension = extension,
                    fileMimeType = mimeType,
                    videoUrl = videoUrl,
                    audioUrl = audioUrl,
                    urlExpireTime = System.currentTimeMillis() + 1000 * 60 * 60,
                    systemDownloadId = systemDownloadId
                )
                //add
                createVideoUseCase.streamRepo.addStream(StreamEntityMapper.toEntity(itemCreate))
            }
        }
    }

    // sizes are cached on disk for 600 seconds
    suspend fun getSize(streams: List<StreamSizeWrapper>, server: Int) =
        withContext(Dispatchers.IO) {
            // Each option is sized on its own and keeps its position, so the posted list matches
            // the input order. If an exception occurs for one option, that option is returned
            // unchanged, without a size.
            val result = streams.map { stream ->
                when (stream) {
                    is StreamSizeWrapper.Video -> {
                        // The cache key is a hash of the stream URL. A missing entry and a stored
                        // 0 both read as 0 and trigger a content-length request, whose result is
                        // cached for 600 seconds.
                        val md5 = stream.videoStream.content.hashString()
                        try {
                            var size: Long? = CacheDiskStaticUtils.getSerializable(md5, 0L) as Long
                            if (size!! > 0) {
                                StreamSizeWrapper.Video(stream.videoStream, size)
                            } else {
                                size = DownloaderImpl.getInstance()
                                    ?.getContentLength(stream.videoStream.content)
                                CacheDiskStaticUtils.put(md5, size, 600)
                                StreamSizeWrapper.Video(stream.videoStream, size)
                            }

                        } catch (ex: Exception) {
                            stream
                        }
                    }

                    is StreamSizeWrapper.Audio -> {
                        // Same lookup as the video branch, keyed by the hash of the audio URL.
                        val md5 = stream.audioStream.content.hashString()
                        try {
                            var size: Long? = CacheDiskStaticUtils.getSerializable(md5, 0L) as Long
                            if (size!! > 0) {
                                StreamSizeWrapper.Audio(stream.audioStream, size)
                            } else {
                                size = DownloaderImpl.getInstance()
                                    ?.getContentLength(stream.audioStream.content)
                                CacheDiskStaticUtils.put(md5, size, 600)
                                StreamSizeWrapper.Audio(stream.audioStream, size)
                            }
                        } catch (ex: Exception) {
                            stream
                        }
                    }

                    is StreamSizeWrapper.VideoCombineAudio -> {
                        val videoMd5 = stream.videoStream.content.hashString()
                        val audioMd5 = stream.audioStream.content.hashString()
                        try {
                            // Both parts are read from the cache; when both are positive, no
                            // request is made at all.
                            var videoSize = CacheDiskStaticUtils.getSerializable(videoMd5, 0L) as Long
                            var audioSize = CacheDiskStaticUtils.getSerializable(audioMd5, 0L) as Long

                            if (videoSize > 0 && audioSize > 0) {
                                return@map StreamSizeWrapper.VideoCombineAudio(
                                    videoStream = stream.videoStream,
                                    audioStream = stream.audioStream,
                                    videoSize = videoSize,
                                    audioSize = audioSize
                                )
                            }

                            // Only the missing part is fetched. A null content length becomes 0
                            // and is cached as 0, which later reads treat as not yet known.
                            if (videoSize == 0L) {
                                videoSize = DownloaderImpl.getInstance()
                                    ?.getContentLength(stream.videoStream.content) ?: 0
                                CacheDiskStaticUtils.put(
                                    videoMd5,
                                    videoSize,
                                    600
                                )
                            }
                            if (audioSize == 0L) {
                                audioSize = DownloaderImpl.getInstance()
                                    ?.getContentLength(stream.audioStream.content) ?: 0
                                CacheDiskStaticUtils.put(
                                    audioMd5,
                                    audioSize,
                                    600
                                )
                            }

                            return@map StreamSizeWrapper.VideoCombineAudio(
                                videoStream = stream.videoStream,
                                audioStream = stream.audioStream,
                                videoSize = videoSize,
                                audioSize = audioSize
                            )
                        } catch (ex: Exception) {
                            stream
                        }
                    }
                }
            }
            // The result is dropped if the preference has changed since loading began; for
            // example, getSize(list, 1) posts nothing once getInt() returns 0.
            if (PreferenceUtil.getInt() == server) {
                _streamSizeWrapper.postValue(result)
            }
        }
}
