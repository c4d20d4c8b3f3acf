/*
 * Turns touches on the video player view into playback and overlay actions. onTouch hands each
 * MotionEvent to the assigned gestureDetector, which calls back into onDown, onSingleTapConfirmed,
 * onDoubleTap and onScroll here. Double taps on the left or right third drive the fast-seek
 * overlay and seeks, the middle third toggles play/pause, and fullscreen vertical drags change
 * brightness (left half) or volume (right half). A side double tap or a seek sets isDoubleTapping,
 * and a runnable posted on the main-thread handler clears it after doubleTapDelay; while it is
 * set, single taps and onPaused do nothing. onScroll and onTouch share isMoving, so the overlay is
 * hidden when the finger lifts.
 */
package com.branobex.app.musicplayer.player.gesture

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import com.blankj.utilcode.util.ScreenUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.SharedObserver
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.views.PlayerBrightnessVolumeOverlay
import com.branobex.app.musicplayer.player.views.PlayerFastSeekOverlay
import com.branobex.app.musicplayer.player.views.PlayerFastSeekOverlay.PerformListener
import com.branobex.app.musicplayer.player.views.VideoControlsView
import com.branobex.app.musicplayer.player.views.VideoPlayerView
import kotlin.math.abs

class VideoGestureListener(
    val activity: Activity,
    val tubePlayer: TubePlayer,
    val videoPlayerView: VideoPlayerView,
    val playerFastSeekOverlay: PlayerFastSeekOverlay,
    val playerBrightnessVolumeOverlay: PlayerBrightnessVolumeOverlay,
    val videoControlsView: VideoControlsView,
) :
    PlayerFastSeekOverlay.PerformListener, GestureDetector.SimpleOnGestureListener(),
    Player.Listener, View.OnTouchListener {

    /**
     * Set by onDoubleTap and seek, and cleared only by the delayed runnable tagged with
     * DOUBLE_TAP_RUNNABLE_TOKEN.
     */
    private var isDoubleTapping = false

    val playerStateLiveData = tubePlayer.playerState.asLiveData()
    val observePlayerState = SharedObserver(this, 3)
    /**
     * Splits the view width into thirds. With width 900, x below 300 is LEFT, x above 600 is
     * RIGHT, and 300 to 600 inclusive is MIDDLE.
     */
    private fun getDisplayPortion(e: MotionEvent): DisplayPortion {
        return when {
            e.x < videoPlayerView.width / 3.0 -> DisplayPortion.LEFT
            e.x > videoPlayerView.width * 2.0 / 3.0 -> DisplayPortion.RIGHT
            else -> DisplayPortion.MIDDLE
        }
    }

    /**
     * Must be assigned from outside; while it is null, onTouch forwards nothing, so no tap or
     * scroll callback here ever runs.
     */
    var gestureDetector: GestureDetectorCompat? = null

    /**
     * Posts on the main looper, so the reset runnable changes overlay views on the UI thread.
     */
    private val doubleTapHandler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds that double-tap mode lasts after the last side double tap or seek; each new one
     * removes the pending reset and starts the countdown again.
     */
    private val doubleTapDelay: Long = 550

    /**
     * Left maps to backward, right to forward, and every other portion to no seek.
     */
    override fun getFastSeekDirection(portion: DisplayPortion): PerformListener.FastSeekDirection {
        return when (portion) {
            DisplayPortion.LEFT -> {
                tubePlayer.player.currentPosition
                PerformListener.FastSeekDirection.BACKWARD
            }
            DisplayPortion.MIDDLE -> PerformListener.FastSeekDirection.NONE
            DisplayPortion.RIGHT -> {
                tubePlayer.player.currentPosition
                tubePlayer.player.duration
                PerformListener.FastSeekDirection.FORWARD
            }
            else -> PerformListener.FastSeekDirection.NONE
        }
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onCues(cues: List<Cue>) {

    }

    /**
     * A side double tap enters double-tap mode. If the mode is already active it returns at once
     * without rescheduling; the overlay reaches seek through onDown, and seek extends the window
     * instead.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        logD(TAG, "double tap")

        when (getDisplayPortion(e)) {
            DisplayPortion.LEFT, DisplayPortion.RIGHT -> {
                if (isDoubleTapping) return true
                Log.d(TAG, "startMultiDoubleTap called with e = [$e]")
                // keep in double tap mode
                Log.d(TAG, "keepInDoubleTapMode called")
                isDoubleTapping = true
                doubleTapHandler.apply {
                    // Removing by token before posting leaves at most one pending reset, so the
                    // window always counts from the latest tap.
                    removeCallbacksAndMessages(DOUBLE_TAP_RUNNABLE_TOKEN)
                    HandlerCompat.postDelayed(this, Runnable {
                        Log.d(TAG, "doubleTapRunnable called")
                        isDoubleTapping = false
                        // onDoubleTapEnd is called only if the overlay recorded an initial tap;
                        // then the overlay's flag and seconds animation are reset.
                        if (playerFastSeekOverlay.initTap) playerFastSeekOverlay.performListener?.onDoubleTapEnd()
                        playerFastSeekOverlay.initTap = false
                        playerFastSeekOverlay.secondsView.stopAnimation()
                    }, DOUBLE_TAP_RUNNABLE_TOKEN, doubleTapDelay)
                }
                // Whichever side was tapped, the overlay's initTap flag is cleared and its seconds
                // animation stopped before further taps come in.
                when (getDisplayPortion(e)) {
                    DisplayPortion.LEFT -> {
                        playerFastSeekOverlay.initTap = false
                        playerFastSeekOverlay.secondsView.stopAnimation()
                    }
                    DisplayPortion.RIGHT -> {
                        playerFastSeekOverlay.initTap = false
                        playerFastSeekOverlay.secondsView.stopAnimation()
                    }
                    else -> {
                        playerFastSeekOverlay.initTap = false
                        playerFastSeekOverlay.secondsView.stopAnimation()
                    }
                }
            }
            // The middle third is not guarded by isDoubleTapping, so it toggles playback even
            // during a seek burst.
            DisplayPortion.MIDDLE -> {
                // play/pause depending on the current player state
                tubePlayer.playPause()
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Overlay callback: fades the seek overlay in over 450 ms and hides the controls if they are
     * showing.
     */
    override fun onDoubleTap() {
        playerFastSeekOverlay.animate(true, 450)
        if (videoControlsView.isControlsVisible()) {
            videoControlsView.visibility = View.GONE
        }
    }

    /**
     * Fades the seek overlay out over 450 ms when the burst ends, again keeping the controls
     * hidden.
     */
    override fun onDoubleTapEnd() {
        playerFastSeekOverlay.animate(false, 450)
        if (videoControlsView.isControlsVisible()) {
            videoControlsView.visibility = View.GONE
        }
    }

    /**
     * In double-tap mode each press passes its portion to the overlay at once, without waiting for
     * the detector to recognise a double tap. doubleTapDelay is a positive constant, so only
     * isDoubleTapping decides.
     */
    override fun onDown(e: MotionEvent): Boolean {
        logD(TAG, "on down")
        if (isDoubleTapping && doubleTapDelay > 0) {
            // show double tap UI immediately
            playerFastSeekOverlay.onDoubleTapProgressDown(getDisplayPortion(e))
        }
        return true
    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    /**
     * Not a Player callback. It shows the controls, hides the buffering view, and swaps the button
     * icon to play with a scale-out followed by the play-button animation; it does nothing during
     * a seek burst.
     */
    fun onPaused() {
        if (!isDoubleTapping) {
            videoControlsView.showControls(400)
            videoPlayerView.tubeBuffering.visibility = View.GONE
            videoControlsView.exoPlayPause.setImageResource(R.drawable.exo_styled_controls_play)
            videoControlsView.exoPlayPause.animate(false, 80, AnimationType.SCALE_AND_ALPHA, 0, Runnable {
                videoControlsView.animatePlayButtons(200, true)
            })
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onPlaybackStateChanged(state: Int) {

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    override fun onRenderedFirstFrame() {

    }

    /**
     * Reacts only when the controls are already visible: it shows them again and calls
     * hideControls with 300 and 2000.
     */
    override fun onRepeatModeChanged(repeatMode: Int) {
        if (videoControlsView.isControlsVisible()) {
            videoControlsView.showControls(300)
            videoControlsView.hideControls(300, 2_000)
        }
    }

    /**
     * Latches once a drag is taken as brightness or volume, and stays true until onTouch sees
     * ACTION_UP.
     */
    private var isMoving: Boolean = false
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // Works only in fullscreen; e1 is null when the detector has no starting down event.
        if (!ScreenUtils.isFullScreen(activity) || e1 == null) return false
        // A drag becomes an adjustment once the finger is more than 40 px vertically from its
        // start and this step moves at least as far vertically as horizontally. For example, y
        // going from 100 to 150 gives 50 > 40; with distanceX 3 and distanceY -8, |3| <= |8|, so
        // the adjustment starts.
        val isYValid = abs(e2.y - e1.y) <= 40f
        if (isMoving || (!isYValid && abs(distanceX) <= abs(distanceY))) {
            isMoving = true
            // The side comes from the starting point e1, so one drag keeps adjusting the same
            // setting. With width 900, a start below x 450 controls brightness.
            val sidePortion =
                if (e1.x < videoPlayerView.width / 2.0) DisplayPortion.LEFT_HALF else DisplayPortion.RIGHT_HALF
            if (sidePortion == DisplayPortion.LEFT_HALF) {
                //Brightness
                playerBrightnessVolumeOverlay.onScrollBrightness(distanceY)
                logD(TAG, "scroll brightness: $distanceY")
            } else {
                //Volume
                playerBrightnessVolumeOverlay.onScrollVolume(distanceY)
                logD(TAG, "scroll volume: $distanceY")
            }
            return true
        }
        return false
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        if (videoControlsView.isControlsVisible()) {
            videoControlsView.showControls(300)
            videoControlsView.hideControls(300, 2_000)
        }
    }

    /**
     * used to show or hide the controls
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        logD(TAG, "single tap confirmed")
        // Taps during a seek burst are consumed without touching the controls.
        if (isDoubleTapping) return true

        if (videoControlsView.isControlsVisible()) {
            videoControlsView.hideControls(150, 0)
        } else {
            // When playback has completed, the controls are shown with no auto-hide; otherwise
            // showControlsThenHide is used.
            val isCompleted =
                tubePlayer.playerState.value == PlayerState.STATE_COMPLETED
            if (isCompleted) {
                videoControlsView.showControls(0)
            }
            else {
                videoControlsView.showControlsThenHide()
            }
        }
        return true
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    /**
     * Runs the detector first, then the end-of-scroll cleanup, then manages parent interception.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        gestureDetector?.onTouchEvent(event)

        /**
         * When a scroll gesture ends, we should hide the brightness and volume overlays
         */
        if (event.action == MotionEvent.ACTION_UP && isMoving) {
            isMoving = false
            logD(TAG, "on scroll ended")
            // The controls are scheduled to hide only while playback is in the playing state.
            if (videoControlsView.isControlsVisible() && tubePlayer.playerState.value == PlayerState.STATE_PLAYING) {
                videoControlsView.hideControls(300, 2000)
            }
            playerBrightnessVolumeOverlay.hide()
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // In fullscreen the parent is stopped from intercepting down and move events, so
                // drags are not taken by a scrolling container; outside fullscreen the parent may
                // intercept.
                v.parent?.requestDisallowInterceptTouchEvent(ScreenUtils.isFullScreen(activity))
            }
            MotionEvent.ACTION_UP -> {
                v.parent?.requestDisallowInterceptTouchEvent(false)
                // ACTION_UP returns false, while every other action returns true.
                return false
            }
        }
        return true
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    /**
     * Called by the overlay for each seek tap. It extends double-tap mode just as onDoubleTap
     * does, seeks by TubePlayer's own step, then resumes playback.
     */
    override fun seek(forward: Boolean) {
        Log.d(TAG, "keepInDoubleTapMode called")
        isDoubleTapping = true
        doubleTapHandler.apply {
            removeCallbacksAndMessages(DOUBLE_TAP_RUNNABLE_TOKEN)
            HandlerCompat.postDelayed(this, Runnable {
                Log.d(TAG, "doubleTapRunnable called")
                isDoubleTapping = false
                if (playerFastSeekOverlay.initTap) playerFastSeekOverlay.performListener?.onDoubleTapEnd()
                playerFastSeekOverlay.initTap = false
                playerFastSeekOverlay.secondsView.stopAnimation()
            }, DOUBLE_TAP_RUNNABLE_TOKEN, doubleTapDelay)
        }
        tubePlayer.apply {
            if (forward) {
                seekForward()
            } else {
                seekBack()
            }
            play()
        }
    }

    override fun onCues(cueGroup: CueGroup) {

    }

    /**
     * TAG labels the log lines, and DOUBLE_TAP_RUNNABLE_TOKEN identifies the reset runnable so it
     * can be removed before each repost.
     */
    private companion object {
        const val TAG = "TubeGestureListener"
        const val DOUBLE_TAP_RUNNABLE_TOKEN = "doubleTap"
    }
}
