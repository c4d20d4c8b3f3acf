/*
 * Wraps the app's player view around the injected TubePlayer, adding touch gestures, seek and
 * brightness/volume overlays, sized and styled captions, and an artwork placeholder. Everything is
 * wired in onAttachedToWindow and undone in onDetachedFromWindow. The two LiveData fields are
 * built from tubePlayer during construction, so injection has to finish before these property
 * initializers run. The artwork shows the current item's thumbnail while playback is not running
 * and is hidden once the state becomes playing.
 */
package com.branobex.app.musicplayer.player.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.accessibility.CaptioningManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.media3.ui.CaptionStyleCompat
import com.blankj.utilcode.util.ScreenUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.gesture.MusicVideoGestureListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VideoHeaderView(
    context: Context,
    attrs: AttributeSet?
) : Hilt_VideoHeaderView(context, attrs, 0) {

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Created on attach and reset to null on detach, so it is null whenever the view is detached.
     */
    var musicVideoGestureListener: MusicVideoGestureListener? = null

    /**
     * The lookup runs on first access, and !! throws if the inflated layout lacks this id.
     */
    private val playerFastSeekOverlay by lazy { findViewById<PlayerFastSeekOverlay>(
        R.id.player_fast_seek_overlay
    )!! }

    private val playerBrightnessVolumeOverlay by lazy { findViewById<PlayerBrightnessVolumeOverlay>(
        R.id.player_brightness_volume_overlay
    )!! }

    val videoHeaderNonFullscreenOverlayView by lazy { findViewById<VideoHeaderNonFullscreenOverlayView>(
        R.id.music_controls_inside_player_view
    )!! }
    val videoHeaderFullScreenOverlayView by lazy { findViewById<VideoHeaderFullScreenOverlayView>(
        R.id.music_controls_inside_player_fullscreen_view
    )!! }

    private val tubeArtwork by lazy {
        findViewById<ImageView>(R.id.tube_artwork)!!
    }

    /**
     * The observers added in onAttachedToWindow use observeForever, which is not tied to any
     * lifecycle, so onDetachedFromWindow has to remove them.
     */
    private val playerStateLiveData = tubePlayer.playerState.asLiveData()
    private val playingItemLiveData = tubePlayer.playingItemState.asLiveData()

    // Shows the thumbnail of the current item until playback starts
    private val observerCurrentMedia = Observer<StreamItem> { mediaItem ->
        if (tubePlayer.playerState.value != PlayerState.STATE_PLAYING) {
            tubeArtwork.visibility = VISIBLE
            tubeArtwork.load(
                mediaItem.thumbnailUrl,
                0,
                R.drawable.ic_default_video_thumb
            )
        }
    }
    /**
     * Only the playing state hides the artwork, and it becomes visible again only when a new item
     * arrives while playback is not running.
     */
    private val observerPlayerState = Observer<PlayerState> { state ->
        when (state) {
            PlayerState.STATE_PLAYING -> tubeArtwork.visibility = View.GONE
            else -> {}
        }
    }

    /**
     * The caption size is the shorter screen side divided by the scale value. On a 1080x2340
     * screen a scale of 1 gives 1080/20 = 54 px, 1.5 gives 1080/18 = 60 px, and 0.5 gives 1080/22
     * ≈ 49 px.
     */
    private fun setupSubtitleView(fontScale: Float) {
        val minWidthOrHeight = context.resources.displayMetrics.run {
            val screenHeight = heightPixels
            val screenWidth = widthPixels
            if (screenHeight > screenWidth) screenWidth else screenHeight
        }

        // Larger font scale gives a smaller divisor and thus bigger captions
        val scaleInfo = (1f - fontScale) * 4f + 20f
        // If the subtitle view is absent, caption sizing is skipped.
        subtitleView?.apply {
            setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, minWidthOrHeight / scaleInfo)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        videoHeaderNonFullscreenOverlayView.setAudioControls(false)
        // The fullscreen flag is read once here, so the listener keeps the value it had at attach
        // time.
        musicVideoGestureListener = MusicVideoGestureListener(
            activity,
            tubePlayer,
            this,
            playerFastSeekOverlay,
            playerBrightnessVolumeOverlay,
            videoHeaderNonFullscreenOverlayView,
            videoHeaderFullScreenOverlayView,
            ScreenUtils.isFullScreen(activity)
        ).also {
            it.gestureDetector = GestureDetectorCompat(context, it)
            it.playerStateLiveData.observeForever(it.observePlayerState)
            it.tubePlayer.addListener(it)

            // Seek seconds come from the millisecond increment through integer division, so 10000
            // ms gives 10 and 1500 ms gives 1.
            it.playerFastSeekOverlay.also { overlay ->
                overlay.seekSecondsSupplier = {
                    it.tubePlayer.seekForwardIncrement / 1000L
                }
                overlay.performListener = it
            }
        }
        setOnTouchListener(musicVideoGestureListener)

        // The system font scale is used only when captioning is enabled; otherwise 1 is used and
        // the divisor stays 20.
        val captioningManager = ContextCompat.getSystemService(context, CaptioningManager::class.java)
        setupSubtitleView(
            if (captioningManager != null && captioningManager.isEnabled) captioningManager.fontScale else 1f
        )
        // The user's caption style is applied only when captioning is enabled, and DEFAULT is used
        // otherwise. Embedded styles in the media are honoured only when the style is DEFAULT.
        ContextCompat.getSystemService(context, CaptioningManager::class.java)?.takeIf { it.isEnabled }?.let {
            CaptionStyleCompat.createFromCaptionStyle(it.userStyle)
        }.also {
            var captionStyleCompat: CaptionStyleCompat = CaptionStyleCompat.DEFAULT
            if (it != null) {
                captionStyleCompat = it
            }
            subtitleView?.apply {
                setApplyEmbeddedStyles(captionStyleCompat == CaptionStyleCompat.DEFAULT)
                setStyle(captionStyleCompat)
            }
        }

        player = tubePlayer

        // Registered after the player is bound, so the first values delivered already see
        // tubePlayer in its final state.
        playingItemLiveData.observeForever(observerCurrentMedia)
        playerStateLiveData.observeForever(observerPlayerState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Steps undo the attach work: unbind and clear the surface, detach the seek overlay and
        // point its supplier at zero, then drop every listener and observer so nothing keeps this
        // view alive.
        player = null
        tubePlayer.clearVideoSurface()
        overlayFrameLayout?.removeView(playerFastSeekOverlay)
        playerFastSeekOverlay.also {
            it.seekSecondsSupplier = { 0L }
            it.performListener = null
        }
        musicVideoGestureListener?.also {
            it.gestureDetector = null
            it.tubePlayer.removeListener(it)
            it.playerStateLiveData.removeObserver(it.observePlayerState)
        }
        musicVideoGestureListener = null
        playingItemLiveData.removeObserver(observerCurrentMedia)
        playerStateLiveData.removeObserver(observerPlayerState)
    }

}
