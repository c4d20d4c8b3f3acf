/*
 * Registers the content-string loader with Glide. prepend places it ahead of the built-in
 * String-to-Bitmap loaders, so matching strings are tried there first.
 */
package com.branobex.app.musicplayer.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(String::class.java, Bitmap::class.java, ContentModelLoaderFactory(context))
    }
}
