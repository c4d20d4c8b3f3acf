package com.branobex.app.musicplayer.player.helper;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.File;

/**
 * The data sources the resolvers build media sources from: HTTP reads through a disk cache, with
 * the bandwidth meter watching the transfers.
 */
public final class PlayerDataSource {
    private static final long CACHE_SIZE = 64L * 1024 * 1024;

    private final CacheFactory cacheDataSourceFactory;

    public PlayerDataSource(final Context context, final DefaultBandwidthMeter transferListener) {
        final SimpleCache cache = new SimpleCache(new File(context.getCacheDir(), "exoplayer"),
                new LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                new StandaloneDatabaseProvider(context));
        final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        cacheDataSourceFactory = new CacheFactory(context, transferListener, cache, httpFactory);
    }

    public ProgressiveMediaSource.Factory getProgressiveMediaSourceFactory() {
        return new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
    }
}
