/*
 * Turns a StreamInfo into a Media3 MediaSource for audio playback. resolve prefers the audio
 * streams that ListHelper keeps for this context, and picks one of them by audioTrack. When none
 * remain, it falls back to the video streams, filtered with a ServiceIdFilter, at the default
 * resolution. The chosen stream, its cache key and a StreamInfoTag then go to
 * PlaybackResolver.buildMediaSource with the shared dataSource. The result is null when no video
 * stream survives the filter or when building throws a ResolverException.
 */
package com.branobex.app.musicplayer.player.resolver;

import android.content.Context;
import android.util.Log;

import androidx.media3.exoplayer.source.MediaSource;

import com.branobex.app.musicplayer.player.helper.PlayerDataSource;
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag;
import com.branobex.app.musicplayer.player.mediaitem.StreamInfoTag;
import com.branobex.app.musicplayer.util.ListHelper;
import com.branobex.app.musicplayer.util.ServiceIdFilter;

import java.util.List;

import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class AudioPlaybackResolver {
    /**
     * Preferred audio track, read on each resolve call and passed unchanged to
     * ListHelper.getAudioFormatIndex.
     */
    public String audioTrack;
    public final Context context;
    public final PlayerDataSource dataSource;

    public AudioPlaybackResolver(Context context, PlayerDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public final MediaSource resolve(StreamInfo info) {
        Stream stream;
        StreamInfoTag tag;
        List<AudioStream> audioStreams = info.getAudioStreams();
        List<AudioStream> filteredAudioStreams = ListHelper.getFilteredAudioStreams(context, audioStreams);
        if (!filteredAudioStreams.isEmpty()) {
            int audioIndex = ListHelper.getAudioFormatIndex(this.context, this.audioTrack, filteredAudioStreams);
            // An index outside the list leaves stream null. A null stream then matches neither
            // type below, so resolve ends in a RuntimeException rather than returning null.
            stream = audioIndex >= 0 && audioIndex < filteredAudioStreams.size() ? filteredAudioStreams.get(audioIndex) : null;
            // The tag records the chosen index together with the filtered list that it indexes.
            tag = new StreamInfoTag(info, null, new MediaItemTag.AudioTrack(audioIndex, filteredAudioStreams));
        } else {
            // No audio-only streams: fall back to the video streams
            List<VideoStream> videoStreams = info.getVideoStreams();
            ServiceIdFilter serviceIdFilter = new ServiceIdFilter(info.getServiceId(), ServiceList.YouTube.getServiceId());
            videoStreams = ListHelper.getFilteredStreamList(videoStreams, serviceIdFilter);
            if (videoStreams.isEmpty()) {
                return null;
            }
            int videoIndex = ListHelper.getDefaultResolutionIndex(this.context, videoStreams);
            stream = videoIndex >= 0 && videoIndex < videoStreams.size() ? videoStreams.get(videoIndex) : null;
            // No AudioTrack is attached here, because no audio-only list was chosen from.
            tag = new StreamInfoTag(info, null, null);
        }

        try {
            PlayerDataSource dataSource;
            String key;
            if (stream instanceof AudioStream) {
                dataSource = this.dataSource;
                key = PlaybackResolver.cacheKeyOf(info, (AudioStream) stream);
            } else {
                // Reached when stream is null or is some other Stream subtype.
                if (!(stream instanceof VideoStream)) {
                    throw new RuntimeException("no audio or video stream. That should never happen");
                }

                dataSource = this.dataSource;
                key = PlaybackResolver.cacheKeyOf(info, (VideoStream) stream);
            }

            return PlaybackResolver.buildMediaSource(dataSource, stream, info, key, tag);
        } catch (ResolverException e) {
            Log.e("AudioPlaybackResolver", "Unable to create audio source", e);
        }

        return null;
    }
}
