/*
 * Shows the injected player's video and passes touch input to a gesture listener while the view is
 * attached to a window. Each attach builds a new listener and links it to touches, the player's
 * state LiveData, player events and the fast-seek overlay, then sets the player. Detach clears the
 * player and its surface and undoes those links. The listener is kept in a field between the two
 * calls so detach can unhook exactly what attach hooked.
 */
package com.branobex.app.musicplayer.player.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.gesture.VideoGestureListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@UnstableApi
@AndroidEntryPoint
class VideoPlayerView(context: Context, attrs: AttributeSet?) : Hilt_VideoPlayerView(context, attrs, 0) {
    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Looked up once in init; the !! means the inflated layout must hold each of these ids, or
     * construction throws.
     */
    var tubeBuffering: ProgressBar
    var tubeArtwork: ImageView
    var contentFrameLayout: AspectRatioFrameLayout
    /**
     * Resolved on first access, which happens in onAttachedToWindow, then cached for the life of
     * the view.
     */
    private val playerFastSeekOverlay by lazy { findViewById<PlayerFastSeekOverlay>(R.id.player_fast_seek_overlay)!! }
    private val playerBrightnessVolumeOverlay by lazy { findViewById<PlayerBrightnessVolumeOverlay>(R.id.player_brightness_volume_overlay)!! }
    val videoControlsView by lazy { findViewById<VideoControlsView>(R.id.video_controls_view)!! }
    
    private var videoGestureListener: VideoGestureListener? = null

    init {
        tubeBuffering = findViewById<ProgressBar>(R.id.tube_buffering)!!
        tubeArtwork = findViewById<ImageView>(R.id.tube_artwork)!!
        contentFrameLayout = findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Controls stay hidden on attach while the player lock flag is set.
        videoControlsView.isVisible = !PlayerFlags.isPlayerLockedControlViews

        val listener = VideoGestureListener(
            activity, tubePlayer, this, playerFastSeekOverlay,
            playerBrightnessVolumeOverlay, videoControlsView
        )

        // Hook the listener up to touch gestures, player state and player events
        listener.gestureDetector = GestureDetectorCompat(context, listener)
        // observeForever has no lifecycle owner, so this observer stays registered until
        // removeObserver runs in onDetachedFromWindow.
        listener.playerStateLiveData.observeForever(listener.observePlayerState)
        listener.tubePlayer.addListener(listener)
        // Each fast-seek step moves 10 seconds; detach swaps this for a supplier of 0.
        listener.playerFastSeekOverlay.seekSecondsSupplier = { 10 }
        listener.playerFastSeekOverlay.performListener = listener

        setOnTouchListener(listener)
        videoGestureListener = listener

        setPlayer(tubePlayer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setPlayer(null)
        tubePlayer.clearVideoSurface()
        overlayFrameLayout?.removeView(playerFastSeekOverlay)
        playerFastSeekOverlay.seekSecondsSupplier = { 0 }
        playerFastSeekOverlay.performListener = null
        // Copied to a local so the null check allows a smart cast; a detach with no listener
        // stored skips the unhooking.
        val listener = videoGestureListener
        if (listener != null) {
            listener.gestureDetector = null
            listener.tubePlayer.removeListener(listener)
            listener.playerStateLiveData.removeObserver(listener.observePlayerState)
        }
        videoGestureListener = null
    }
}
