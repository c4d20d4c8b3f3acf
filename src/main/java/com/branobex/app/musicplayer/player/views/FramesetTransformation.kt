/*
 * Crops one frame out of a frameset sheet bitmap for Glide. The cell index is split into a column
 * x and a row y at construction, and transform cuts a frame-sized rectangle at that offset.
 * Equality, hashing and the disk cache key depend only on x and y.
 */
package com.branobex.app.musicplayer.player.views

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import org.schabi.newpipe.extractor.stream.Frameset
import java.nio.ByteBuffer
import java.security.MessageDigest

class FramesetTransformation(
        val frameset: Frameset,
        index: Int
) : BitmapTransformation() {

    // Column and row of the frame inside the frameset page
    val x: Int = index % frameset.framesPerPageX
    /**
     * With framesPerPageX of 5, index 7 gives column 2, row 1.
     */
    val y: Int = index / frameset.framesPerPageX

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || FramesetTransformation::class.java != other.javaClass) {
            return false
        }

        val that = other as FramesetTransformation?
        return x == that!!.x && y == that.y
    }

    override fun hashCode(): Int {
        var result = x
        result = 31 * result + y
        return result
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Column 2 with 160-px frames starts at x = 320; a rectangle that runs outside the sheet
        // makes createBitmap throw IllegalArgumentException.
        return Bitmap.createBitmap(
                toTransform,
                x * frameset.frameWidth,
                y * frameset.frameHeight,
                frameset.frameWidth,
                frameset.frameHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is 8 bytes: x, then y, each as a 4-byte int.
        messageDigest.update(ByteBuffer.allocate(8).putInt(x).putInt(y).array())
    }
}
