/*
 * Gives Glide a new ContentModelLoader bound to this factory's context. The multiFactory is
 * ignored because the loader delegates to no other loaders.
 */
package com.branobex.app.musicplayer.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class ContentModelLoaderFactory(private val context: Context) : ModelLoaderFactory<String, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Bitmap> {
        return ContentModelLoader(context)
    }

    override fun teardown() {
        // No persistent resources to release.
    }
}
