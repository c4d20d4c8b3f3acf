/*
 * A Glide transformation that shrinks thumbnails too wide for the notification. The maximum width
 * comes from a dimension resource, and narrower bitmaps pass through unchanged. A wider bitmap is
 * scaled to that width, with its height divided by the same factor. The disk cache key is built
 * from fixed class-name bytes, so cached results are shared by every instance and do not depend on
 * the dimension value.
 */
package com.branobex.app.musicplayer.player

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.BitmapCompat
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.branobex.android.app.musicplayer.R
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Scales bitmaps wider than the notification thumbnail width down to that width, keeping the aspect ratio.
 */
class ScaleDownThumbnailTransformation(
        val appContext: Context
) : BitmapTransformation() {

    override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
    ): Bitmap {

        // getDimension returns the resource converted to pixels as a float, so the comparison and
        // the ratio below work in pixels.
        var maxWidth = appContext.resources.getDimension(R.dimen.player_notification_thumbnail_width)
        val width = toTransform.width.toFloat()
        val height = toTransform.height.toFloat()

        // A bitmap that is not wider than the limit is returned as is, and the requested outWidth
        // and outHeight are not used.
        if (width <= maxWidth) {
            return toTransform
        }
        if (width < maxWidth) {
            maxWidth = width
        }
        // The height is divided by the width ratio: a 1280x720 bitmap with a 320 px limit gives a
        // ratio of 4, so the result is 320x180.
        return BitmapCompat.createScaledBitmap(toTransform, (maxWidth).toInt(), (height / (width / maxWidth)).toInt(), null, false)
    }

    /**
     * Only the fixed ID_BYTES go into the digest, so Glide's cache key for this transformation
     * does not change with the context or the dimension.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        @JvmField
        val ID_BYTES = "ScaleDownThumbnailTransformation".toByteArray(Charset.forName("UTF-8"))
    }
}
