/*
 * Tags an online item. The extracted StreamInfo is required, while the chosen quality and audio
 * track may be null. Each getter wraps its field in an Optional to fit the MediaItemTag interface.
 */
package com.branobex.app.musicplayer.player.mediaitem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.Optional;

/** The tag of an extracted online item. */
public final class StreamInfoTag implements MediaItemTag {
    @NonNull
    private final StreamInfo streamInfo;
    @Nullable
    private final Quality quality;
    @Nullable
    private final AudioTrack audioTrack;

    public StreamInfoTag(@NonNull final StreamInfo streamInfo, @Nullable final Quality quality,
                         @Nullable final AudioTrack audioTrack) {
        this.streamInfo = streamInfo;
        this.quality = quality;
        this.audioTrack = audioTrack;
    }

    @NonNull
    @Override
    public Optional<AudioTrack> getMaybeAudioTrack() {
        return Optional.ofNullable(audioTrack);
    }

    @NonNull
    @Override
    public Optional<Quality> getMaybeQuality() {
        return Optional.ofNullable(quality);
    }

    @NonNull
    @Override
    public Optional<StreamInfo> getMaybeStreamInfo() {
        // Uses Optional.of, not ofNullable, so this getter is never empty, and a null streamInfo
        // would throw here.
        return Optional.of(streamInfo);
    }
}
