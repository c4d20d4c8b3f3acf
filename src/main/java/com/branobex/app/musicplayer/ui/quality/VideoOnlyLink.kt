/*
 * Loads options for the video-only path as an extension of QualityViewModel. It extracts stream
 * info and pairs every progressive video-only stream with one selected audio stream. The list and
 * then its sizes are posted only while the preference int is 0.
 */
package com.branobex.app.musicplayer.ui.quality

import com.branobex.app.musicplayer.data.DataState
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.StreamSizeWrapper
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.util.ListHelper
import com.branobex.app.musicplayer.util.PreferenceUtil
import org.schabi.newpipe.extractor.stream.DeliveryMethod

internal suspend fun QualityViewModel.loadVideoOnlyLink(item: StreamItem) {
    val state = extractLinkUseCase.streamRepo.extractStreamInfo(item.url)
    when (state) {
        is DataState.Error -> {
            _uiState.postValue(ErrorState())
        }

        is DataState.Success -> {
            state.data.apply {
                _videoInfo.postValue(this.toStreamItem())

                // All progressive video-only streams are kept, sorted by ListHelper with true as
                // the last flag; no count limit applies here.
                val sortedVideo = ListHelper.getSortedStreamVideosList(
                    application,
                    ListHelper.getFilteredStreamList(videoOnlyStreams) {
                        it.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP
                    },
                    emptyList(),
                    true
                )

                val filteredAudioStreams = ListHelper.getFilteredAudioStreams(
                    application.baseContext, audioStreams
                )
                // The audio index comes from the resolver's current audioTrack. An index outside
                // the filtered list gives null, which posts ErrorState and returns before any
                // options are built.
                val chosenAudio = filteredAudioStreams.getOrNull(ListHelper.getAudioFormatIndex(
                    application.baseContext,
                    videoPlaybackResolver.audioTrack,
                    filteredAudioStreams
                )) ?: run {
                    _uiState.postValue(ErrorState())
                    return
                }

                val listWrapper = mutableListOf<StreamSizeWrapper>()
                listWrapper.add(StreamSizeWrapper.Audio(chosenAudio))

                // Each video becomes a VideoCombineAudio that shares the same audio stream, listed
                // after the single Audio option.
                if (item.streamType == StreamItem.StreamType.VIDEO) {
                    listWrapper.addAll(sortedVideo.map {
                        StreamSizeWrapper.VideoCombineAudio(it, chosenAudio)
                    })
                }
                if (PreferenceUtil.getInt() == 0) {
                    _uiState.postValue(ContentState(listWrapper))
                    getSize(listWrapper, 0)
                }
            }
        }
    }
}
