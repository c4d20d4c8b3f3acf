/*
 * Glide fetcher that turns a content string into a Bitmap by running MyContentThumbnailLoader
 * synchronously inside loadData. It reports the result through Glide's callback, and there is
 * nothing to clean up or cancel.
 */
package com.branobex.app.musicplayer.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

class BitmapDataFetcher(
    private val context: Context,
    private val model: String
) : DataFetcher<Bitmap> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            val data = MyContentThumbnailLoader(context, model)
                .load()
            // The loader returns null instead of throwing, so a null bitmap is reported as a
            // failure with a bare Exception.
            if (data != null) {
                callback.onDataReady(data)
            } else {
                callback.onLoadFailed(Exception())
            }
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {
        // Nothing to do.
    }

    override fun cancel() {
        // No cancellation support.
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL tells Glide the bitmap was read from on-device content.
        return DataSource.LOCAL
    }
}
