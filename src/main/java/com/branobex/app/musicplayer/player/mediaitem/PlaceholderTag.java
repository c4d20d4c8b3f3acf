/*
 * A MediaItemTag that carries no data. The shared EMPTY instance answers each of the getters shown
 * with an empty Optional, so callers see a placeholder item with no audio track, quality or stream
 * info.
 */
package com.branobex.app.musicplayer.player.mediaitem;

import androidx.annotation.NonNull;

import java.util.Optional;

@SuppressWarnings({"CanBeFinal", "unused", "rawtypes"})
public final class PlaceholderTag implements MediaItemTag {
    public static final PlaceholderTag EMPTY=new PlaceholderTag();
    
    @NonNull
    @Override
    public Optional getMaybeAudioTrack() {
        return Optional.empty();
    }

    @NonNull
    @Override
    public Optional getMaybeQuality() {
        return Optional.empty();
    }

    @NonNull
    @Override
    public Optional getMaybeStreamInfo() {
        return Optional.empty();
    }
}
