/*
 * Sizes and fills the seek bar's preview image from a frameset, which is a set of sprite sheets of
 * equal-size frames where each frame covers a fixed stretch of playback. changeFramesets picks the
 * frameset and preloads its sheets. onScrubStart resizes the preview's FrameLayout parent to the
 * frame's aspect ratio. loadPreview maps a position to a sheet and a cell, then hands the cell to
 * FramesetTransformation. Both frameset and imgPreview must be set first, or scrubbing and loading
 * return without doing anything.
 */
package com.branobex.app.musicplayer.player.views

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.github.rubensousa.previewseekbar.PreviewBar
import com.github.rubensousa.previewseekbar.PreviewLoader
import com.branobex.app.musicplayer.ext.logD
import org.schabi.newpipe.extractor.stream.Frameset

class FramesetLoader(
    val activity: Activity,
) : PreviewLoader, PreviewBar.OnScrubListener {
    var frameset: Frameset? = null
    var imgPreview: ImageView? = null

    override fun onScrubStart(previewBar: PreviewBar) {
        imgPreview?.let { imgPreview ->
            val parent = imgPreview.parent ?: return
            val currentFrameset = frameset ?: return
            if (parent !is FrameLayout) return

            val layoutParams = parent.layoutParams.apply {
                val frameWidth = currentFrameset.frameWidth
                val frameHeight = currentFrameset.frameHeight
                // A ratio of 1 or more means square or landscape frames; for example, 160x90
                // frames give about 1.78.
                val framesetRatio = frameWidth.toFloat() / frameHeight.toFloat()

                // Landscape frames take a smaller share of the screen width in full screen
                val divideRatio = if (ScreenUtils.isFullScreen(activity)) {
                    if (framesetRatio >= 1) 4.5f else 3.5f
                } else {
                    if (framesetRatio >= 1) 2.5f else 5.0f
                }
                // For example, on a 1080-wide screen that is not full screen, landscape frames get
                // 1080 / 2.5 = 432 px wide, and 432 / 1.78 gives 243 px high.
                val framesetWidth = (ScreenUtils.getScreenWidth() / divideRatio).toInt()
                this.width = framesetWidth
                val framesetHeight = (framesetWidth / framesetRatio).toInt()
                this.height = framesetHeight

                logD(
                    "FramesetLoader", buildString {
                        append("framesetRatio = ")
                        append(framesetRatio)
                        append(" | ")
                        append("width = ")
                        append(framesetWidth)
                        append(" | ")
                        append("height = ")
                        append(framesetHeight)
                    }
                )
            }
            // Assigning the params back to the view is what makes it lay out again; editing the
            // object in place does not do that.
            parent.layoutParams = layoutParams
        }
    }

    override fun onScrubMove(previewBar: PreviewBar, progress: Int, fromUser: Boolean) {}

    override fun onScrubStop(previewBar: PreviewBar) {}

    /**
     * Shows the frame at currentPosition, cut out of its sheet (filled row by row) by
     * FramesetTransformation; the sheet is loaded at its own size, which the frame sizes measure.
     */
    override fun loadPreview(currentPosition: Long, max: Long) {
        val currentFrameset = frameset ?: return
        val imgPreview = imgPreview ?: return
        // A position of 12500 with durationPerFrame 5000 gives frame 2; the clamp keeps positions
        // past the end on the last frame.
        val index = (currentPosition / currentFrameset.durationPerFrame).toInt().coerceIn(0, currentFrameset.totalCount - 1)
        // With a 5x5 grid there are 25 frames per sheet, so frame 27 is cell 2 of urls[1].
        val framesPerPage = currentFrameset.framesPerPageX * currentFrameset.framesPerPageY
        Glide.with(imgPreview)
            .load(currentFrameset.urls[index / framesPerPage])
            .override(Target.SIZE_ORIGINAL)
            .transform(FramesetTransformation(currentFrameset, index % framesPerPage))
            .into(imgPreview)
    }

    fun changeFramesets(framesets: List<Frameset>) {
        // Clearing the frameset makes later loads and scrubs return early.
        if (framesets.isEmpty()) {
            frameset = null
            return
        }

        // The widest frames win; the sort is stable, so among equal widths the earliest frameset
        // is kept.
        val currentFrameset = framesets.sortedByDescending { it.frameWidth }[0]
        frameset = currentFrameset

        // 预加载 frame set URLs
        currentFrameset.urls?.forEach { url ->
            activity.applicationContext.let { appCtx ->
                Glide.with(appCtx)
                    .load(url)
                    .preload()
            }
        }
    }
}
