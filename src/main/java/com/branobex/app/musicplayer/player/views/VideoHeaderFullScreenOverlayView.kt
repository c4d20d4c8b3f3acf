/*
 * Shows a full-screen overlay over video playback with the current title and artist, a play/pause
 * button that turns into a spinner while loading, a seek bar with thumbnail previews, and controls
 * that fade in and out. Three observers on the injected TubePlayer's data are registered when the
 * view attaches and removed when it detaches. The seek bar's scrub callbacks move the player into
 * a seek-paused state and then resume playback. FramesetLoader supplies the preview frames once
 * setPreviewFrameView has given it an image view.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.media3.ui.PlayerControlView
import com.github.rubensousa.previewseekbar.PreviewBar
import com.github.rubensousa.previewseekbar.media3.PreviewTimeBar
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VideoHeaderFullScreenOverlayView(context: Context, attrs: AttributeSet?) :
    Hilt_VideoHeaderFullScreenOverlayView(context, attrs, 0), PreviewBar.OnScrubListener {

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var framesetLoader: FramesetLoader

    private val exoProgress: PreviewTimeBar by lazy { findViewById<PreviewTimeBar>(R.id.exo_progress)!! }
    private val tubeBuffering: ProgressBar by lazy { findViewById<ProgressBar>(R.id.tube_buffering)!! }
    private val tubePlayPause: ImageButton by lazy { findViewById<ImageButton>(R.id.tube_play_pause)!! }
    private val tvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val tvArtist: TextView by lazy { findViewById<TextView>(R.id.tv_artist)!! }

    private val tvPosition: TextView by lazy { findViewById<TextView>(R.id.exo_position)!! }
    private val tvDuration: TextView by lazy { findViewById<TextView>(R.id.exo_duration)!! }

    val btnCollapsed: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_collapsed)!! }

    private val btnPrev: ImageButton by lazy { findViewById<ImageButton>(R.id.exo_prev)!! }
    private val btnNext: ImageButton by lazy { findViewById<ImageButton>(R.id.exo_next)!! }

    private val controlsView: PlayerControlView by lazy { findViewById<PlayerControlView>(R.id.controls_view)!! }

    /**
     * Shared by hideControls and showControls; clearing all its callbacks cancels any pending
     * hide, so only the latest request takes effect.
     */
    private val controlsVisibilityHandler = Handler(Looper.getMainLooper())

    val btnExitFullScreen: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_full_screen)!! }
    val btnPopUpMode: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_popup_mode)!! }

    /**
     * For example, hideControls(300, 3000) starts a 300 ms fade three seconds later, unless
     * another hide or a show call runs first and cancels it.
     */
    fun hideControls(duration: Long, delay: Long) {
        controlsVisibilityHandler.removeCallbacksAndMessages(null)
        controlsVisibilityHandler.postDelayed({
            animate(false, duration, AnimationType.ALPHA, 0) { visibility = GONE }
        }, delay)
    }


    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    val isControlsVisible: Boolean
        get() = visibility == VISIBLE

    /**
     * These initializers read tubePlayer during construction, so they rely on it being injected
     * before this class's own property initializers run.
     */
    private val playingItemLiveData = tubePlayer.playingItemState.asLiveData()
    private val playerStateLiveData = tubePlayer.playerState.asLiveData()

    /**
     * observeForever has no lifecycle owner, so each registration here must be matched by a
     * removal in onDetachedFromWindow, or the player keeps a reference to this view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        exoProgress.setPreviewLoader(framesetLoader)
        exoProgress.addOnScrubListener(framesetLoader)
        exoProgress.addOnScrubListener(this)
        playingItemLiveData.observeForever(observerCurrentMedia)
        playerStateLiveData.observeForever(observerPlayerState)
        tubePlayer.liveMediaItemTag.observeForever(observeMediaItemTag)
        controlsView.player = tubePlayer

    }

    /**
     * Clears the preview loader and its image view reference, so FramesetLoader keeps no view from
     * this overlay after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        exoProgress.removeOnScrubListener(framesetLoader)
        exoProgress.setPreviewLoader(null)
        framesetLoader.imgPreview = null
        playingItemLiveData.removeObserver(observerCurrentMedia)
        playerStateLiveData.removeObserver(observerPlayerState)
        tubePlayer.liveMediaItemTag.removeObserver(observeMediaItemTag)
        controlsView.player = null
    }

    private val observerCurrentMedia = Observer<StreamItem> {
        tvTitle.text = it.title
        tvArtist.text = it.artist
    }

    /**
     * Extracting and buffering show the spinner. Every other state shows the button, with the
     * pause icon only for STATE_PLAYING; paused or seek-paused states get the play icon.
     */
    private val observerPlayerState = Observer<PlayerState> {
        when (it) {
            PlayerState.STATE_EXTRACTING, PlayerState.STATE_BUFFERING -> {
                tubePlayPause.visibility = GONE
                tubeBuffering.visibility = VISIBLE
            }
            else -> {
                tubePlayPause.visibility = VISIBLE
                tubeBuffering.visibility = GONE
                if (it == PlayerState.STATE_PLAYING)
                    tubePlayPause.setImageResource(R.drawable.exo_styled_controls_pause)
                else
                    tubePlayPause.setImageResource(R.drawable.exo_styled_controls_play)
            }
        }
    }

    /**
     * Values that are not a MediaItemTag are ignored. Previews turn on only for a network item in
     * video mode whose stream info has preview frames. Otherwise the framesets are emptied, so
     * frames from the previous item are not shown.
     */
    private val observeMediaItemTag = Observer<Any?> { value -> val tag = value as? MediaItemTag ?: return@Observer
        val streamInfo = tag.maybeStreamInfo?.orElse(null)
        if (tubePlayer.playingItemState.value.instanceType == StreamItem.InstanceType.NETWORK
            && streamInfo != null && tubePlayer.isVideoMode()
            && streamInfo.previewFrames?.isNotEmpty() == true
        ) {
            exoProgress.setPreviewEnabled(true)
            framesetLoader.changeFramesets(streamInfo.previewFrames)
        } else {
            exoProgress.setPreviewEnabled(false)
            framesetLoader.changeFramesets(emptyList())
        }
    }

    init {
        // Must run before any of the lazy findViewById lookups, which return views from this
        // layout.
        inflate(getContext(), R.layout.video_header_fullscreen_overlay_view, this)
        // Only STATE_PLAYING pauses; any other state, including buffering, calls play.
        tubePlayPause.setOnClickListener {
            if (tubePlayer.playerState.value == PlayerState.STATE_PLAYING)
                tubePlayer.pause()
            else
                tubePlayer.play()
        }
    }

    /**
     * The check avoids setting STATE_PAUSED_SEEK again if the player is already in it.
     */
    override fun onScrubStart(previewBar: PreviewBar) {
        if (tubePlayer.playerState.value != PlayerState.STATE_PAUSED_SEEK)
            tubePlayer.changeState(PlayerState.STATE_PAUSED_SEEK)
    }

    override fun onScrubMove(previewBar: PreviewBar, progress: Int, fromUser: Boolean) {}

    /**
     * Resumes playback, and if the state is still seek-paused, switches it to BUFFERING so the
     * overlay shows the spinner instead of a play button.
     */
    override fun onScrubStop(previewBar: PreviewBar) {
        tubePlayer.play()
        if (tubePlayer.playerState.value == PlayerState.STATE_PAUSED_SEEK) tubePlayer.changeState(
            PlayerState.STATE_BUFFERING
        )
    }

    /**
     * The frame starts invisible and must contain a view with id imgPreview, which is handed to
     * FramesetLoader to draw the thumbnails.
     */
    fun setPreviewFrameView(previewFrameView: FrameLayout) {
        exoProgress.attachPreviewView(previewFrameView)
        previewFrameView.visibility = View.INVISIBLE

        framesetLoader.imgPreview = previewFrameView.findViewById(R.id.imgPreview)
    }

    /**
     * Does nothing while the controls are locked; otherwise it cancels any pending hide before
     * fading in.
     */
    fun showControls(duration: Long) {
        if (PlayerFlags.isPlayerLockedControlViews) return
        controlsVisibilityHandler.removeCallbacksAndMessages(null)
        animate(true, duration)
    }
}
