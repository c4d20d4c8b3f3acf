/*
 * View helpers: an enter or exit animation driven by the view's ViewPropertyAnimator, finger
 * dragging kept inside the parent, and Glide loading, either plain or through a
 * downscale-then-upscale blur. The drag keeps its state in offsets captured by the touch listener.
 */
package com.branobex.app.musicplayer.ext

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Shows (enterOrExit true) or hides the view with the given animation. A hidden view ends GONE;
 * execOnEnd runs once the animation ends.
 */
fun View.animate(
    show: Boolean,
    duration: Long,
    animationType: AnimationType = AnimationType.ALPHA,
    delay: Long = 0,
    execOnEnd: Runnable? = null,
) {
    // The no-argument animate() is View's own method. The listener is cleared before cancel so
    // that an earlier animation's end listener is not told about the cancel.
    animate().setListener(null).cancel()
    val scale = when (animationType) {
        AnimationType.SCALE_AND_ALPHA -> 0f
        AnimationType.LIGHT_SCALE_AND_ALPHA -> 0.95f
        else -> 1f
    }
    val slide = when (animationType) {
        // Slides start above the rest position: a height of 200 gives -200, or -50 for the light
        // slide.
        AnimationType.SLIDE_AND_ALPHA -> -height.toFloat()
        AnimationType.LIGHT_SLIDE_AND_ALPHA -> -height / 4f
        else -> 0f
    }
    val animator = animate().setDuration(duration).setStartDelay(delay)
    if (show) {
        // Only a view that is not yet visible is reset to the start values. A visible view
        // animates on from where it is instead of jumping back.
        if (visibility != View.VISIBLE) {
            alpha = 0f
            scaleX = scale
            scaleY = scale
            translationY = slide
        }
        visibility = View.VISIBLE
        animator.alpha(1f).scaleX(1f).scaleY(1f).translationY(0f)
            .setListener(ExecOnEndListener(execOnEnd)).start()
    } else {
        animator.alpha(0f).scaleX(scale).scaleY(scale).translationY(slide)
            .setListener(HideAndExecOnEndListener(this, execOnEnd)).start()
    }
}

/** Lets the user move the view with a finger, kept inside its parent. */
@SuppressLint("ClickableViewAccessibility")
fun View.enableDrag(listener: DraggableListener) {
    var dX = 0f
    var dY = 0f
    setOnTouchListener { view, event ->
        val parent = view.parent as? View ?: return@setOnTouchListener false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The offset keeps the grab point. A view at x 100 touched at rawX 150 gives dX
                // -50, and a move to rawX 300 puts the view at 250.
                dX = view.x - event.rawX
                dY = view.y - event.rawY
                // Returning false leaves DOWN to the view itself. Later MOVE events reach this
                // listener only when the view consumes DOWN, as a clickable view does.
                false
            }
            MotionEvent.ACTION_MOVE -> {
                // The upper bound is kept at 0 or above because coerceIn throws when max is below
                // min. A view wider than its parent is pinned at 0.
                view.x = (event.rawX + dX).coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                view.y = (event.rawY + dY).coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
                true
            }
            else -> false
        }
    }
}

/** Loads a url, uri or model with Glide; loadFrom shows while loading, error when it fails. */
fun ImageView.load(url: Any?, @DrawableRes loadFrom: Int = 0, @DrawableRes error: Int = loadFrom) {
    Glide.with(this).load(url).placeholder(loadFrom).error(error).into(this)
}

/** Loads the image blurred, as a backdrop. */
fun ImageView.loadBlur(url: Any?) {
    Glide.with(this).load(url).transform(BlurTransformation()).into(this)
}

/** Blurs by shrinking the image to a tenth and letting the filtered upscale smear it. */
private class BlurTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Dividing by ten and coercing to at least 1 keeps tiny images valid: a side of 9 pixels
        // becomes 1, not 0.
        val small = Bitmap.createScaledBitmap(
            toTransform,
            (toTransform.width / 10).coerceAtLeast(1),
            (toTransform.height / 10).coerceAtLeast(1),
            true,
        )
        return Bitmap.createScaledBitmap(small, outWidth.coerceAtLeast(1), outHeight.coerceAtLeast(1), true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur".toByteArray())
    }

    /**
     * All instances compare equal and share one cache key, so Glide reuses cached blurs. Changing
     * how the blur works needs a new key.
     */
    override fun equals(other: Any?) = other is BlurTransformation

    override fun hashCode() = "blur".hashCode()
}
