/*
 * Draws the compact overlay of controls over the video header when the player is not fullscreen.
 * It follows the TubePlayer state through LiveData, swapping the play/pause button for a spinner
 * while loading. One main-thread Handler holds at most one pending hide, so showControls, a scrub
 * start and buffering all cancel a queued fade. The audio-controls flag and the locked-controls
 * flag decide whether the fullscreen and popup buttons may reappear.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.TimeBar
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.PlayerMode
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VideoHeaderNonFullscreenOverlayView(
    context: Context,
    attrs: AttributeSet?,
) : Hilt_VideoHeaderNonFullscreenOverlayView(context, attrs, 0), TimeBar.OnScrubListener {

    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Scrub events only reach this view if this is assigned before the view is attached, since the
     * listener is added in onAttachedToWindow.
     */
    var playerTimeBar: DefaultTimeBar? = null

    @JvmField
    var isAudioControls: Boolean = false

    private val controlView: PlayerControlView by lazy {
        findViewById<PlayerControlView>(R.id.controls_view)!!
    }

    private val tubeBuffering: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.tube_buffering)!!
    }

    private val tubePlayPause: ImageButton by lazy {
        findViewById<ImageButton>(R.id.tube_play_pause)!!
    }

    private val btnAudioMode: ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_audio_mode)!!
    }

    /**
     * Reads tubePlayer while the object is being built, so it depends on the injection done by the
     * generated base constructor.
     */
    val playerStateLiveData = tubePlayer.playerState.asLiveData()

    private val observerPlayerState = Observer<PlayerState> {
        when (it) {
            // While loading, show the spinner and keep the controls on screen
            PlayerState.STATE_BUFFERING, PlayerState.STATE_EXTRACTING -> {
                tubePlayPause.visibility = GONE
                // Drops any queued fade so a hide posted earlier cannot remove the controls during
                // loading.
                controlsVisibilityHandler.removeCallbacksAndMessages(null)
                // If the controls are locked this returns at once, but the pending hide was
                // already cleared on the line above.
                showControls(0)
                tubeBuffering.visibility = VISIBLE
            }
            else -> {
                tubePlayPause.visibility = VISIBLE
                tubeBuffering.visibility = GONE

                if (it == PlayerState.STATE_PLAYING) {
                    tubePlayPause.setImageResource(R.drawable.exo_styled_controls_pause)
                } else {
                    tubePlayPause.setImageResource(R.drawable.exo_styled_controls_play)
                }
            }
        }
    }

    init {
        // Runs before any lazy view lookup is touched, so the findViewById calls below can find
        // their children.
        inflate(context, R.layout.video_header_non_fullscreen_overlay_view, this)

        tubePlayPause.setOnClickListener { tubePlayer.playPause() }
        btnAudioMode.setOnClickListener { tubePlayer.changeMode(PlayerMode.AUDIO) }
    }

    /**
     * Posts to the main looper so the queued runnable may touch views; each schedule first clears
     * the queue, so one hide is pending at a time.
     */
    private val controlsVisibilityHandler = Handler(Looper.getMainLooper())

    val btnFullScreen: ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_full_screen)!!
    }

    val btnPopUpMode: ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_popup_mode)!!
    }

    val btnCollapsed: ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_collapsed)!!
    }

    val btnSettings: ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_settings)!!
    }

    fun hideControls(animDuration: Long, delay: Long) {
        // Restores the buttons first, so the fade starts from their visible state, unless the
        // controls are locked or in audio mode.
        showOrHideButtons()
        controlsVisibilityHandler.removeCallbacksAndMessages(null)
        // With hideControls(300, 3000), nothing changes for 3000 ms and then the fade runs over
        // 300 ms; calling showControls within those 3000 ms cancels it.
        controlsVisibilityHandler.postDelayed({
            animate(
                show = false,
                duration = animDuration,
                animationType = AnimationType.ALPHA,
                delay = 0L,
            ) {
                // The block passed to animate also hides the fullscreen and popup buttons.
                btnFullScreen.isVisible = false
                btnPopUpMode.isVisible = false
            }
            if (this.playerTimeBar != null) this.playerTimeBar!!.hideScrubber(animDuration)
        }, delay)
    }

    /**
     * Reflects the visibility of this whole overlay, not of the individual buttons.
     */
    val isControlsVisible get() = isVisible

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playerTimeBar?.addListener(this)
        controlView.player = tubePlayer
        // Forever observers are not bound to a lifecycle, so the matching removeObserver on detach
        // is what stops updates.
        playerStateLiveData.observeForever(observerPlayerState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playerTimeBar?.removeListener(this)
        controlView.player = null
        playerStateLiveData.removeObserver(observerPlayerState)
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        // Cancels a pending hide so the controls stay while the user drags; scrub stop does not
        // schedule a new one.
        controlsVisibilityHandler.removeCallbacksAndMessages(null)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {}
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {}

    fun setAudioControls(isAudioControl: Boolean) {
        btnPopUpMode.isVisible = !isAudioControl
        btnFullScreen.isVisible = !isAudioControl
        // Kept so later calls to showOrHideButtons do not bring back buttons hidden for audio.
        this.isAudioControls = isAudioControl
    }

    fun showControls(animDuration: Long) {
        // While locked, it returns before clearing the handler, so an already queued hide still
        // runs.
        if (PlayerFlags.isPlayerLockedControlViews) return

        showOrHideButtons()
        controlsVisibilityHandler.removeCallbacksAndMessages(null)
        animate(true, animDuration)
        playerTimeBar?.showScrubber(animDuration)
    }

    fun showOrHideButtons() {
        if (PlayerFlags.isPlayerLockedControlViews) return

        if (!isAudioControls) {
            btnFullScreen.isVisible = true
            btnPopUpMode.isVisible = true
        }
    }
}
