/*
 * Turns an extracted StreamInfo into one Media3 source for video playback. resolve filters and
 * sorts the streams, lets the QualityResolver choose a resolution, and records the choices in a
 * StreamInfoTag. It then builds sources for the video, for separate audio when needed, and for
 * each subtitle track, and merges them when there is more than one. The audioTrack field is read
 * on each call, and streamSourceType keeps the kind of the last source built.
 */
package com.branobex.app.musicplayer.player.resolver;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;

import com.branobex.app.musicplayer.player.helper.PlayerDataSource;
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag;
import com.branobex.app.musicplayer.player.mediaitem.StreamInfoTag;
import com.branobex.app.musicplayer.util.ListHelper;
import com.branobex.app.musicplayer.util.ServiceIdFilter;

import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.SubtitlesStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Picks the video stream the quality resolver chooses (a video-only one of its quality once an
 * audio track is chosen) and, when that stream has no sound, the audio stream to play beside it;
 * a video's caption tracks play beside them as text tracks.
 */
public class VideoPlaybackResolver {
    /**
     * VIDEO_WITH_SEPARATED_AUDIO means a video-only stream and an audio stream were built as two
     * sources. The other value means one source carried both, or carried only one of them.
     */
    public enum SourceType { VIDEO_WITH_SEPARATED_AUDIO, VIDEO_WITH_AUDIO_OR_AUDIO_ONLY }

    public interface QualityResolver {
        /**
         * Returns an index into sortedVideos. resolve only calls it with a non-empty list.
         */
        int getDefaultResolutionIndex(List<VideoStream> sortedVideos);
    }

    /** Null until set; chooses among the audio streams as in AudioPlaybackResolver. */
    public String audioTrack;
    public final Context context;
    public final PlayerDataSource dataSource;
    public final QualityResolver qualityResolver;
    /**
     * Set only when resolve builds at least one source, so a failed resolve leaves the previous
     * value in place.
     */
    private SourceType streamSourceType;

    public VideoPlaybackResolver(Context context, PlayerDataSource dataSource,
                                 QualityResolver qualityResolver) {
        this.context = context;
        this.dataSource = dataSource;
        this.qualityResolver = qualityResolver;
    }

    /** The kind of source the last resolve built, empty before the first one. */
    public Optional<SourceType> getStreamSourceType() {
        return Optional.ofNullable(streamSourceType);
    }

    /** Returns null when the item has no playable stream or a source can't be built. */
    public MediaSource resolve(StreamInfo info) {
        // The item's service id and the YouTube service id decide how ServiceIdFilter filters both
        // video lists.
        ServiceIdFilter filter = new ServiceIdFilter(info.getServiceId(), ServiceList.YouTube.getServiceId());
        List<VideoStream> videos = ListHelper.getSortedStreamVideosList(context,
                ListHelper.getFilteredStreamList(info.getVideoStreams(), filter),
                ListHelper.getFilteredStreamList(info.getVideoOnlyStreams(), filter), false);
        List<AudioStream> audios = ListHelper.getFilteredAudioStreams(context, info.getAudioStreams());
        // -1 stands for "no video". It is stored in the Quality tag and makes video null below.
        int videoIndex = videos.isEmpty() ? -1 : qualityResolver.getDefaultResolutionIndex(videos);
        // With a chosen audio track, a stream with sound gives way to a video-only stream of its
        // quality, so that track plays beside it.
        if (audioTrack != null && videoIndex >= 0 && !videos.get(videoIndex).isVideoOnly()) {
            String resolution = videos.get(videoIndex).getResolution();
            // The first video-only match in sorted order wins. If none matches, the stream with
            // sound stays chosen and no audio source is added next to it.
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).isVideoOnly() && videos.get(i).getResolution().equals(resolution)) {
                    videoIndex = i;
                    break;
                }
            }
        }
        // Computed even when the chosen video has sound. In that case the index is only recorded
        // in the tag.
        int audioIndex = ListHelper.getAudioFormatIndex(context, audioTrack, audios);
        // The upper bound catches an index past the end of the list. Such an index gives null here
        // and, with an audio stream, an audio-only source.
        VideoStream video = videoIndex >= 0 && videoIndex < videos.size() ? videos.get(videoIndex) : null;
        AudioStream audio = audioIndex >= 0 ? audios.get(audioIndex) : null;
        // Every source built below gets this same tag, so the item reports these lists and indices
        // whichever source it came from.
        MediaItemTag tag = new StreamInfoTag(info, new MediaItemTag.Quality(videos, videoIndex),
                audios.isEmpty() ? null : new MediaItemTag.AudioTrack(audioIndex, audios));

        List<MediaSource> sources = new ArrayList<>();
        try {
            if (video != null) {
                sources.add(PlaybackResolver.buildMediaSource(dataSource, video, info,
                        PlaybackResolver.cacheKeyOf(info, video), tag));
            }
            // A video stream without sound, or no video at all, gets the audio stream.
            if (audio != null && (video == null || video.isVideoOnly())) {
                sources.add(PlaybackResolver.buildMediaSource(dataSource, audio, info,
                        PlaybackResolver.cacheKeyOf(info, audio), tag));
            }
        } catch (ResolverException e) {
            // If any one stream fails, the whole item is dropped rather than played in part.
            Log.e("VideoPlaybackResolver", "Unable to create video source", e);
            return null;
        }
        if (sources.isEmpty()) {
            return null;
        }
        // Decided before captions are added, so it counts only video and audio sources. Two
        // sources means a video-only stream with audio next to it.
        streamSourceType = sources.size() == 1 ? SourceType.VIDEO_WITH_AUDIO_OR_AUDIO_ONLY
                : SourceType.VIDEO_WITH_SEPARATED_AUDIO;
        if (video != null) {
            for (SubtitlesStream subtitles : info.getSubtitles()) {
                sources.add(dataSource.getCaptionMediaSource(subtitles.getContent(), new Format.Builder()
                        .setSampleMimeType(subtitles.getFormat().getMimeType())
                        .setLanguage(subtitles.getLanguageTag())
                        .setRoleFlags(C.ROLE_FLAG_CAPTION)
                        .build()));
            }
        }
        // A single source is returned as is. Otherwise the sources are merged with
        // adjustPeriodTimeOffsets set to true, so their period time offsets are aligned.
        return sources.size() == 1 ? sources.get(0) : new MergingMediaSource(true, sources.toArray(new MediaSource[0]));
    }
}
