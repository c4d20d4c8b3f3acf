/*
 * Describes what a resolver hangs on a Media3 MediaItem through its local configuration tag, and
 * reads that value back from an item. The getters return optional parts: the extracted StreamInfo,
 * the sorted video streams with the index chosen among them, and the audio streams with theirs.
 * from returns empty for any item whose tag is missing or is not one of these.
 */
package com.branobex.app.musicplayer.player.mediaitem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;
import java.util.Optional;

/**
 * What the resolvers attach to a media item: the extracted stream and the chosen quality and audio
 * track.
 */
public interface MediaItemTag {
    @NonNull
    Optional<AudioTrack> getMaybeAudioTrack();

    @NonNull
    Optional<Quality> getMaybeQuality();

    @NonNull
    Optional<StreamInfo> getMaybeStreamInfo();

    /** The tag of the item, or empty when it has none or another kind of tag. */
    @NonNull
    static Optional<MediaItemTag> from(@Nullable final MediaItem mediaItem) {
        // Items built without a URI have no local configuration, and a tag may be any object, so
        // both cases are checked before the cast.
        if (mediaItem == null || mediaItem.localConfiguration == null
                || !(mediaItem.localConfiguration.tag instanceof MediaItemTag)) {
            return Optional.empty();
        }
        return Optional.of((MediaItemTag) mediaItem.localConfiguration.tag);
    }

    final class AudioTrack {
        /**
         * Stored as given with no range check, so nothing here ensures it lies within
         * audioStreams.
         */
        private final int selectedIndex;
        private final List<AudioStream> audioStreams;

        public AudioTrack(final int selectedIndex, final List<AudioStream> audioStreams) {
            this.selectedIndex = selectedIndex;
            this.audioStreams = audioStreams;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public List<AudioStream> getAudioStreams() {
            return audioStreams;
        }
    }

    final class Quality {
        private final List<VideoStream> sortedVideoStreams;
        /**
         * Index into sortedVideoStreams. VideoPlaybackResolver stores -1 here when the item has no
         * video streams.
         */
        private final int selectedVideoStreamIndex;

        public Quality(final List<VideoStream> sortedVideoStreams,
                       final int selectedVideoStreamIndex) {
            this.sortedVideoStreams = sortedVideoStreams;
            this.selectedVideoStreamIndex = selectedVideoStreamIndex;
        }

        public List<VideoStream> getSortedVideoStreams() {
            return sortedVideoStreams;
        }

        public int getSelectedVideoStreamIndex() {
            return selectedVideoStreamIndex;
        }
    }
}
