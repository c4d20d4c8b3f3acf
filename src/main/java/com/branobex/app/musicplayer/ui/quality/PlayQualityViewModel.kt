/*
 * Fetches stream info for one item and publishes through uiState either a list of video-plus-audio
 * choices or an error. getLink runs on viewModelScope, asks the use case's repository for the
 * info, and keeps only progressive HTTP streams. It then sorts the video-only streams with
 * ListHelper and attaches one audio stream to each before posting ContentState. No loading state
 * is posted here.
 */
package com.branobex.app.musicplayer.ui.quality

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.branobex.app.musicplayer.data.DataState
import com.branobex.app.musicplayer.data.usecase.ExtractLinkUseCase
import com.branobex.app.musicplayer.model.StreamSizeWrapper
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.util.ListHelper

import kotlinx.coroutines.launch

import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.DeliveryMethod

class PlayQualityViewModel(
    @JvmField val application: Application,
    val extractLinkUseCase: ExtractLinkUseCase
) : AndroidViewModel(application) {

    /**
     * postValue is used on this holder, which hands the value to the main thread without requiring
     * the coroutine to run there.
     */
    val _uiState = MutableLiveData<QualityState>()
    val uiState: LiveData<QualityState> = _uiState
    /**
     * Reset to false in both the success and the error branch.
     */
    var isGettingLink = false

    fun getLink(ytStream: StreamItem) {
        viewModelScope.launch {
            when (val result = extractLinkUseCase.streamRepo.extractStreamInfo(url = ytStream.url)) {
                is DataState.Success -> {


                    isGettingLink = false
                    val info = result.data
                    val videoList = mutableListOf<StreamSizeWrapper>()
                    // The empty list adds no combined video-and-audio streams, so only the
                    // filtered video-only streams are sorted.
                    val videoStreams = ListHelper.getSortedStreamVideosList(
                        application,
                        emptyList(),
                        ListHelper.getFilteredStreamList(info.videoOnlyStreams) { it.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP },
                        false
                    )
                    val audioStreams = ListHelper.getFilteredStreamList(info.audioStreams) { it.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP }
                    // Every video needs an audio partner and the fallbacks read audioStreams[0],
                    // so an empty list ends in ErrorState rather than an out-of-bounds access.
                    if (audioStreams.isEmpty()) {
                        _uiState.postValue(ErrorState())
                        return@launch
                    }


                    val list = mutableListOf<StreamSizeWrapper.VideoCombineAudio>()
                    // Pair every video-only stream with an audio stream of a matching container
                    videoStreams.forEach {
                        list.add(
                            StreamSizeWrapper.VideoCombineAudio(
                                videoStream = it,
                                audioStream = when (it.format) {
                                    MediaFormat.MPEG_4 -> {
                                        // Picks the M4A audio with the highest average bitrate. With
                                        // no M4A audio, the first progressive audio stream is taken.
                                        audioStreams.filter { it.format == MediaFormat.M4A }
                                            .sortedByDescending { it.averageBitrate }.firstOrNull() ?: audioStreams[0]
                                    }

                                    // WebM video follows the same rule with WEBMA audio: for
                                    // example 160000 beats 70000 on averageBitrate, and with no
                                    // WEBMA the first audio stream is used.
                                    MediaFormat.WEBM -> {
                                        audioStreams.filter { it.format == MediaFormat.WEBMA }
                                            .sortedByDescending { it.averageBitrate }.firstOrNull() ?: audioStreams[0]
                                    }

                                    else -> {
                                        // Other containers take the first progressive audio
                                        // stream, with no format match or bitrate ranking.
                                        audioStreams[0]
                                    }
                                },
                            )
                        )

                    }


                    // An empty sorted video list still gives an empty ContentState here, not an
                    // error.
                    videoList.addAll(list)

                    _uiState.postValue(
                        ContentState(videoList)
                    )
                }

                is DataState.Error -> {
                    isGettingLink = false
                    // Repository errors all map to a bare ErrorState, and no detail from result is
                    // passed on.
                    _uiState.postValue(ErrorState())
                }
            }
        }
    }

}
