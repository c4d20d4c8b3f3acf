/*
 * Builds the media sources that players read from. One SimpleCache on disk, capped by
 * least-recently-used eviction, sits in front of an HTTP factory. Every factory handed out shares
 * the CacheFactory made in the constructor, so progressive media and captions load through the
 * same cache.
 */
package com.branobex.app.musicplayer.player.helper;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleExtractor;

import java.io.File;

/**
 * The data sources the resolvers build media sources from: HTTP reads through a disk cache, with
 * the bandwidth meter watching the transfers.
 */
public final class PlayerDataSource {
    /**
     * 64 × 1024 × 1024 = 67,108,864 bytes; beyond that the least recently used spans are evicted.
     */
    private static final long CACHE_SIZE = 64L * 1024 * 1024;

    private final CacheFactory cacheDataSourceFactory;

    public PlayerDataSource(final Context context, final DefaultBandwidthMeter transferListener) {
        // SimpleCache locks its folder, so a second instance on the same folder throws while this
        // one exists; build only one PlayerDataSource per process.
        final SimpleCache cache = new SimpleCache(new File(context.getCacheDir(), "exoplayer"),
                new LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                new StandaloneDatabaseProvider(context));
        // Redirects that change protocol, such as http to https, are followed instead of failing.
        final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        cacheDataSourceFactory = new CacheFactory(context, transferListener, cache, httpFactory);
    }

    public ProgressiveMediaSource.Factory getProgressiveMediaSourceFactory() {
        // Each call builds a new factory over the shared cached source.
        return new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
    }

    /** A caption file of [format] at [url], parsed into cues as it loads: the form the text renderer plays. */
    public MediaSource getCaptionMediaSource(final String url, final Format format) {
        // The extractor array is built afresh whenever the source asks for one, each time with its
        // own parser for format.
        return new ProgressiveMediaSource.Factory(cacheDataSourceFactory, () -> new Extractor[]{
                new SubtitleExtractor(new DefaultSubtitleParserFactory().create(format), format)})
                .createMediaSource(MediaItem.fromUri(url));
    }
}
