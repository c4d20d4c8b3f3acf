/*
 * Static helpers that turn NewPipe Extractor streams into Media3 media sources. A caller picks a
 * stream, derives its cache key with the matching cacheKeyOf overload, and passes both, together
 * with the item's tag, to buildMediaSource. buildMediaSource wraps them in a MediaItem and asks
 * the data source's progressive factory for a source.
 */
package com.branobex.app.musicplayer.player.resolver;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import com.branobex.app.musicplayer.player.helper.PlayerDataSource;
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * The helpers both resolvers use to turn a chosen stream into a media source. The player opens
 * progressive HTTP streams only; other delivery methods fail with a ResolverException.
 */
public interface PlaybackResolver {
    /** Cache key of an audio stream: the item plus its format, bitrate and track. */
    static String cacheKeyOf(final StreamInfo info, final AudioStream stream) {
        // Streams of one item that differ in format, bitrate or track get different keys. For
        // example, the item's 128 and 64 kbps streams are cached separately.
        return info.getUrl() + " " + stream.getFormat() + " " + stream.getAverageBitrate()
                + " " + stream.getAudioTrackId();
    }

    /** Cache key of a video stream: the item plus its format, resolution and audio presence. */
    static String cacheKeyOf(final StreamInfo info, final VideoStream stream) {
        // isVideoOnly is part of the key, so a stream with sound and a video-only stream of the
        // same format and resolution are cached separately.
        return info.getUrl() + " " + stream.getFormat() + " " + stream.getResolution()
                + " " + stream.isVideoOnly();
    }

    static MediaSource buildMediaSource(final PlayerDataSource dataSource, final Stream stream,
                                        final StreamInfo info, final String cacheKey,
                                        final MediaItemTag tag)
            throws ResolverException {
        if (stream.getDeliveryMethod() != DeliveryMethod.PROGRESSIVE_HTTP || !stream.isUrl()) {
            throw new ResolverException("Unsupported stream of " + info.getUrl()
                    + ": " + stream.getDeliveryMethod());
        }
        // The tag set here is what MediaItemTag.from later reads back from the item.
        final MediaItem mediaItem = new MediaItem.Builder()
                .setMediaId(info.getId())
                .setUri(Uri.parse(stream.getContent()))
                .setCustomCacheKey(cacheKey)
                .setTag(tag)
                .build();
        return dataSource.getProgressiveMediaSourceFactory().createMediaSource(mediaItem);
    }
}
