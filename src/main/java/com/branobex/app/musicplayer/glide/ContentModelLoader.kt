/*
 * Glide model loader for string models that start with "content". handles filters the strings, and
 * buildLoadData pairs each one with a BitmapDataFetcher.
 */
package com.branobex.app.musicplayer.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

class ContentModelLoader(private val context: Context) : ModelLoader<String, Bitmap> {
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap>? {
        // The model string alone is the cache key, so the requested width, height and options
        // never split cache entries.
        return ModelLoader.LoadData(ObjectKey(model), BitmapDataFetcher(context, model))
    }

    override fun handles(model: String): Boolean {
        return model.startsWith("content")
    }
}
