/*
 * A Media3 DataSource factory that builds a new cache-backed source on each call. Reads come from
 * the SimpleCache when the requested data is already there. Otherwise they come from an upstream
 * DefaultDataSource that wraps the given HTTP factory, and the fetched data is written back into
 * the cache. The bandwidth meter is attached only to the upstream source, so it measures network
 * transfers and not cache reads.
 */
package com.branobex.app.musicplayer.player.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

@SuppressWarnings("CanBeFinal")
public final class CacheFactory implements DataSource.Factory {
    public final Context context;
    public final TransferListener transferListener;
    public final SimpleCache cache;
    public final DataSource.Factory upstreamDataSourceFactory;

    public CacheFactory(Context context, DefaultBandwidthMeter transferListener, SimpleCache cache, DefaultHttpDataSource.Factory upstreamDataSourceFactory) {
        super();
        this.context=context;
        this.transferListener=transferListener;
        this.cache=cache;
        this.upstreamDataSourceFactory=upstreamDataSourceFactory;
    }

    @NonNull
    @Override
    public DataSource createDataSource() {
        // DefaultDataSource handles file, content and asset URIs itself and passes http and https
        // URIs to the supplied HTTP factory.
        DefaultDataSource upstream = new DefaultDataSource.Factory(context, upstreamDataSourceFactory).setTransferListener(transferListener).createDataSource();
        FileDataSource cacheRead = new FileDataSource();
        // The sink writes cached data in fragments of CacheDataSink's default size.
        CacheDataSink cacheWrite = new CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE);
        // Flags 0 turns on none of CacheDataSource's optional behaviours, and null means no cache
        // event listener is registered.
        return new CacheDataSource(cache, upstream, cacheRead, cacheWrite, 0, null);
    }
}
