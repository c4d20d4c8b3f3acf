/*
 * Turns touches on a video header into player actions: a single tap shows or hides the header
 * controls, a double tap on an outer third drives a fast-seek overlay, a middle double tap toggles
 * play/pause, and full-screen vertical drags change brightness on the left half or volume on the
 * right half. onTouch passes each event to gestureDetector, which must be assigned first, and ends
 * drags on ACTION_UP. Double-tap mode is shared state: keepInDoubleTapMode sets isDoubleTapping
 * and a main-thread timer clears it, while onDown, onSingleTapConfirmed and onPaused read it.
 * Player callbacks re-show or briefly flash whichever header overlay matches isFullScreen.
 */
package com.branobex.app.musicplayer.player.gesture

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.os.postDelayed
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.media3.common.Player
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.views.PlayerBrightnessVolumeOverlay
import com.branobex.app.musicplayer.player.views.PlayerFastSeekOverlay
import com.branobex.app.musicplayer.player.views.VideoHeaderFullScreenOverlayView
import com.branobex.app.musicplayer.player.views.VideoHeaderNonFullscreenOverlayView
import com.branobex.app.musicplayer.player.views.VideoHeaderView
import kotlin.math.abs

/**
 * isFullScreen is mutable and, in every handler that branches on it, selects which of the two
 * header overlays is acted on; the other overlay is left as it is.
 */
class MusicVideoGestureListener(
    private val activity: Activity,
    val tubePlayer: TubePlayer,
    private val videoHeaderView: VideoHeaderView,
    val playerFastSeekOverlay: PlayerFastSeekOverlay,
    private val playerBrightnessVolumeOverlay: PlayerBrightnessVolumeOverlay,
    val videoHeaderNonFullscreenOverlayView: VideoHeaderNonFullscreenOverlayView,
    val videoHeaderFullScreenOverlayView: VideoHeaderFullScreenOverlayView,
    var isFullScreen: Boolean
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener, PlayerFastSeekOverlay.PerformListener,
    Player.Listener {

    /**
     * Null until the owner sets it; while null, onTouch still tracks drag end and parent
     * interception, but no gesture callback runs.
     */
    var gestureDetector: GestureDetectorCompat? = null
    /**
     * Set by the first qualifying onScroll and cleared only on the next ACTION_UP in onTouch; once
     * set, onScroll skips its direction test, so a drag that drifts sideways keeps adjusting.
     */
    var isMoving = false
    var isDoubleTapping = false
    val playerStateLiveData = tubePlayer.playerState.asLiveData()
    /**
     * Any state other than STATE_PLAYING calls onPaused; this only runs once the observer is
     * registered on playerStateLiveData.
     */
    val observePlayerState = Observer<PlayerState> {
        if (it != PlayerState.STATE_PLAYING) {
            onPaused()
        }
    }
    /**
     * Length in milliseconds of the window after each tap or seek during which further taps keep
     * the fast-seek sequence going.
     */
    private val doubleTapDelay: Long = 550
    private val doubleTapHandler = Handler(Looper.getMainLooper())

    /**
     * When controls are already visible, a shuffle change re-shows them and schedules a hide after
     * 2000 ms, so the new state is seen briefly.
     */
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        when (isFullScreen) {
            true -> {
                val controlsView = videoHeaderFullScreenOverlayView

                if (controlsView.isControlsVisible) {
                    controlsView.showControls(300L)
                    controlsView.hideControls(300L, 2000L)
                }
            }
            false -> {
                val controlsView = videoHeaderNonFullscreenOverlayView

                if (controlsView.isControlsVisible) {
                    controlsView.showControls(300L)
                    controlsView.hideControls(300L, 2000L)
                }
            }
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        TAG.logD("on down")
        // While in double-tap mode every further finger-down is forwarded with its portion, so
        // repeated single taps keep seeking without needing another full double tap.
        if (isDoubleTapping && doubleTapDelay > 0) {
            val tappedPortion = getDisplayPortion(e)
            playerFastSeekOverlay.onDoubleTapProgressDown(tappedPortion)
        }
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        TAG.logD("double tap")
        val tappedPortion = getDisplayPortion(e)
        // Outer thirds start the seek mode only once; while it is active, later taps arrive
        // through onDown instead of here.
        if (tappedPortion == DisplayPortion.LEFT || tappedPortion == DisplayPortion.RIGHT) {
            if (!isDoubleTapping) {
                startMultiDoubleTap(e)
            }
        } else if (tappedPortion == DisplayPortion.MIDDLE) {
            tubePlayer.playPause()
        }
        return true
    }

    /**
     * The bounds are computed as doubles: for a width of 900, x below 300.0 is LEFT, above 600.0
     * is RIGHT, and 300 through 600 inclusive is MIDDLE.
     */
    fun getDisplayPortion(e: MotionEvent): DisplayPortion {
        if (e.x < videoHeaderView.width / 3.toDouble()) {
            return DisplayPortion.LEFT
        } else if (e.x > videoHeaderView.width * 2 / 3.toDouble()) {
            return DisplayPortion.RIGHT
        }
        return DisplayPortion.MIDDLE
    }

    /**
     * Enters double-tap mode, then clears the overlay's initTap flag and stops its seconds
     * animation, before the follow-up onDown events reach the overlay.
     */
    private fun startMultiDoubleTap(e: MotionEvent) {
        Log.d(TAG, "startMultiDoubleTap called with e = [$e]")
        keepInDoubleTapMode()
        getDisplayPortion(e)
        playerFastSeekOverlay.initTap = false
        playerFastSeekOverlay.secondsView.stopAnimation()
    }

    // Stays in double-tap mode until no further tap arrives within doubleTapDelay.
    private fun keepInDoubleTapMode() {
        Log.d(TAG, "keepInDoubleTapMode called")

        isDoubleTapping = true

        // Removing callbacks tagged with the same token restarts the window on every call, so each
        // tap or seek extends the mode instead of an earlier timer ending it mid-sequence.
        doubleTapHandler.removeCallbacksAndMessages("doubleTap")
        doubleTapHandler.postDelayed(doubleTapDelay, "doubleTap") {
            Log.d(TAG, "doubleTapRunnable called")
            isDoubleTapping = false
            // onDoubleTapEnd is reported only when the overlay has set initTap; the flag is reset
            // either way so the next sequence starts clean.
            if (playerFastSeekOverlay.initTap) {
                playerFastSeekOverlay.performListener?.onDoubleTapEnd()
            }
            playerFastSeekOverlay.initTap = false
            playerFastSeekOverlay.secondsView.stopAnimation()
        }
    }

    /**
     * Overlay callback at the start of a seek sequence: fades the fast-seek overlay in over 450 ms
     * and removes visible header controls from layout with GONE.
     */
    override fun onDoubleTap() {
        playerFastSeekOverlay.animate(true, 450L)

        when (isFullScreen) {
            true -> {
                val controlsView = videoHeaderFullScreenOverlayView

                if (controlsView.isControlsVisible)
                    controlsView.visibility = View.GONE
            }
            false -> {
                val controlsView = videoHeaderNonFullscreenOverlayView

                if (controlsView.isControlsVisible)
                    controlsView.visibility = View.GONE
            }
        }
    }

    /**
     * Fades the fast-seek overlay out over 450 ms and again sets visible header controls to GONE.
     */
    override fun onDoubleTapEnd() {
        playerFastSeekOverlay.animate(false, 450L)

        when (isFullScreen) {
            true -> {
                val controlsView = videoHeaderFullScreenOverlayView

                if (controlsView.isControlsVisible)
                    controlsView.visibility = View.GONE
            }
            false -> {
                val controlsView = videoHeaderNonFullscreenOverlayView

                if (controlsView.isControlsVisible)
                    controlsView.visibility = View.GONE
            }
        }
    }

    override fun onScroll(
        initialEvent: MotionEvent?,
        movingEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Gated on the activity's actual full-screen state from ScreenUtils, not the isFullScreen
        // field.
        if (ScreenUtils.isFullScreen(activity) && initialEvent != null) {
            // A drag qualifies once the finger is more than 40 px vertically from its start and
            // this step is at least as vertical as horizontal: start y 100, now y 160, distanceX
            // 5, distanceY -12 gives 60 > 40 and 5 ≤ 12, so it counts.
            val sameY = abs(movingEvent.y - initialEvent.y) <= 40
            if (isMoving || (!sameY && abs(distanceX) <= abs(distanceY))) {
                isMoving = true
            } else {
                return false
            }
            // The side comes from the initial touch, so crossing the centre mid-drag does not
            // switch between brightness and volume.
            val displayPortion = when {
                initialEvent.x < videoHeaderView.width / 2.toDouble() -> DisplayPortion.LEFT_HALF
                else -> DisplayPortion.RIGHT_HALF
            }
            if (displayPortion == DisplayPortion.LEFT_HALF) {
                // GestureDetector gives distanceY as previous minus current y, so it is positive
                // when the finger moves up.
                playerBrightnessVolumeOverlay.onScrollBrightness(distanceY)
                TAG.logD("scroll brightness: $distanceY")
            } else {
                playerBrightnessVolumeOverlay.onScrollVolume(distanceY)
                TAG.logD("scroll volume: $distanceY")
            }
            return true
        }
        return false
    }

    override fun onAvailableCommandsChanged(commands: Player.Commands) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    /**
     * Same flash as for a shuffle change: visible controls are re-shown and hidden again after
     * 2000 ms.
     */
    override fun onRepeatModeChanged(repeatMode: Int) {
        when (isFullScreen) {
            true -> {
                val controlsView = videoHeaderFullScreenOverlayView

                if (controlsView.isControlsVisible) {
                    controlsView.showControls(300L)
                    controlsView.hideControls(300L, 2000L)
                }
            }
            false -> {
                val controlsView = videoHeaderNonFullscreenOverlayView

                if (controlsView.isControlsVisible) {
                    controlsView.showControls(300L)
                    controlsView.hideControls(300L, 2000L)
                }
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        TAG.logD("single tap confirmed")
        // Taps inside the double-tap window are consumed so they do not toggle the controls.
        if (isDoubleTapping) {
            return true
        }

        // A tap while controls are visible hides them in 150 ms with no delay and stops here.
        if (isFullScreen){
            val controlsView = videoHeaderFullScreenOverlayView
            if (controlsView.isControlsVisible) {
                controlsView.hideControls(150L, 0L)
                return true
            }
        }else {
            val controlsView = videoHeaderNonFullscreenOverlayView
            if (controlsView.isControlsVisible) {
                controlsView.hideControls(150L, 0L)
                return true
            }
        }

        // Controls shown by a tap hide after 7000 ms, or after 2000 ms when the view is in touch
        // mode; on completion they are shown with no auto-hide, and while controls are locked
        // nothing happens.
        var hideDelay = 7000L
        when (isFullScreen){
            true ->  {
                val controlsView = videoHeaderFullScreenOverlayView

                when {
                    tubePlayer.playerState.value == PlayerState.STATE_COMPLETED -> {
                        controlsView.showControls(0L)
                    }
                    PlayerFlags.isPlayerLockedControlViews -> {
                    }
                    else -> {
                        if (controlsView.isInTouchMode) {
                            hideDelay = 2000L
                        }
                        controlsView.animate(true, 300L, AnimationType.ALPHA, 0L) {
                            hideDelay.apply {
                                if (this > 0) {
                                    controlsView.hideControls(300L, this)
                                }
                            }
                        }
                    }
                }
            }

            false -> {
                val controlsView = videoHeaderNonFullscreenOverlayView

                when {
                    tubePlayer.playerState.value == PlayerState.STATE_COMPLETED -> {
                        controlsView.showControls(0L)
                    }
                    PlayerFlags.isPlayerLockedControlViews -> {
                    }
                    else -> {
                        controlsView.showOrHideButtons()

                        if (controlsView.isInTouchMode) {
                            hideDelay = 2000L
                        }
                        controlsView.animate(true, 300L, AnimationType.ALPHA, 0L) {
                            hideDelay.apply {
                                if (this > 0) {
                                    controlsView.hideControls(300L, this)
                                }
                            }
                        }
                       // Only the non-full-screen overlay also reveals its time bar scrubber.
                       controlsView.playerTimeBar?.showScrubber(300L)
                    }
                }
            }
        }
        return true
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The detector runs before the ACTION_UP check, so an onScroll triggered by this same
        // event has already updated isMoving.
        gestureDetector?.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (isMoving) {
                    isMoving = false

                    TAG.logD("on scroll ended")

                    when (isFullScreen) {
                        true -> {
                            val controlsView = videoHeaderFullScreenOverlayView

                            // Controls are hidden after a drag only while playing, so a paused
                            // player keeps them on screen.
                            if (controlsView.isControlsVisible &&
                                tubePlayer.playerState.value == PlayerState.STATE_PLAYING) {
                                controlsView.hideControls(300L, 2000L)
                            }
                        }
                        false -> {
                            val controlsView = videoHeaderNonFullscreenOverlayView

                            if (controlsView.isControlsVisible &&
                                tubePlayer.playerState.value == PlayerState.STATE_PLAYING) {
                                controlsView.hideControls(300L, 2000L)
                            }
                        }
                    }

                    playerBrightnessVolumeOverlay.hide()
                }
                // Returning interception to the parent on finger up undoes the request made on
                // down and move.
                v.parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }

            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                // In full screen the parent is kept from intercepting, so drags reach onScroll;
                // otherwise the parent may take them.
                v.parent?.requestDisallowInterceptTouchEvent(ScreenUtils.isFullScreen(activity))
                return true
            }
            else -> return true
        }
    }

    /**
     * Controls are shown in 400 ms only when the playing sheet is expanded and no fast-seek
     * sequence is running, so seeking while paused does not bring up the header.
     */
    fun onPaused() {
        if (!isDoubleTapping && PlayerFlags.playingSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            when (isFullScreen) {
                true -> {
                    videoHeaderFullScreenOverlayView.showControls(400L)
                }

                false -> {
                    videoHeaderNonFullscreenOverlayView.showControls(400L)
                }
            }
        }
    }

    /**
     * Left third maps to BACKWARD, right third to FORWARD, and any other portion to NONE.
     */
    override fun getFastSeekDirection(portion: DisplayPortion): PlayerFastSeekOverlay.PerformListener.FastSeekDirection {
        return when (portion) {
            DisplayPortion.LEFT -> {
                tubePlayer.player.currentPosition
                PlayerFastSeekOverlay.PerformListener.FastSeekDirection.BACKWARD
            }
            DisplayPortion.RIGHT -> {
                tubePlayer.player.currentPosition
                tubePlayer.player.duration
                PlayerFastSeekOverlay.PerformListener.FastSeekDirection.FORWARD
            }
            else -> PlayerFastSeekOverlay.PerformListener.FastSeekDirection.NONE
        }
    }

    /**
     * Each seek restarts the double-tap window, then calls play, so a seek also resumes a paused
     * player.
     */
    override fun seek(forward: Boolean) {
        keepInDoubleTapMode()
        if (forward) tubePlayer.seekForward()
        else tubePlayer.seekBack()

        tubePlayer.play()
    }

    companion object {
        private const val TAG = "TubeGestureListener"
    }

}
