/*
 * Counts double-tap seeks on one side of the player and shows the running total.
 * onDoubleTapProgressDown turns the tapped portion into a direction and restarts the count for a
 * new session or a change of side. It then adds one step, redraws the text and seeks, in that
 * order. stopAnimation resets the count and clears the text.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.player.gesture.DisplayPortion

/**
 * The double-tap seek overlay: each tap on a side asks [performListener] for the direction, seeks,
 * and adds the step from [seekSecondsSupplier] to the seconds shown on that side.
 */
class PlayerFastSeekOverlay(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface PerformListener {
        fun onDoubleTap()
        fun onDoubleTapEnd()
        fun getFastSeekDirection(portion: DisplayPortion): FastSeekDirection
        fun seek(forward: Boolean)

        enum class FastSeekDirection { NONE, FORWARD, BACKWARD }
    }

    class SecondsView(context: Context) : LinearLayout(context) {
        /**
         * Running total, in the units seekSecondsSupplier returns. It goes back to 0 in
         * stopAnimation and whenever a session starts or the side changes.
         */
        var seconds = 0L
        var isForward = true

        init {
            orientation = VERTICAL
            inflate(context, R.layout.player_fast_seek_seconds_view, this)
        }

        fun showSeconds() {
            // For example, two backward taps with a step of 10 show "-20s".
            findViewById<TextView>(R.id.tv_seconds)!!.text =
                (if (isForward) "+" else "-") + seconds + "s"
        }

        fun stopAnimation() {
            seconds = 0L
            findViewById<TextView>(R.id.tv_seconds)!!.text = ""
        }
    }

    var performListener: PerformListener? = null
    /**
     * Defaults to 0, so until it is set, taps still seek but the shown total stays at 0s.
     */
    var seekSecondsSupplier: () -> Long = { 0L }

    /** Set by the first seek tap of a double-tap session; the gesture listeners clear it. */
    var initTap = false

    val secondsView = SecondsView(context)

    init {
        addView(secondsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
    }

    fun onDoubleTapProgressDown(portion: DisplayPortion) {
        // With no listener, or with a NONE direction, the tap is ignored: nothing is counted and
        // nothing seeks.
        val listener = performListener ?: return
        val direction = listener.getFastSeekDirection(portion)
        if (direction == PerformListener.FastSeekDirection.NONE) return
        val forward = direction == PerformListener.FastSeekDirection.FORWARD
        if (!initTap || secondsView.isForward != forward) {
            // A new session, or a switch of side, starts the count again on that side.
            secondsView.seconds = 0L
            // The side is stored for the sign in showSeconds, and the view moves to that edge: END
            // for forward, START for backward.
            secondsView.isForward = forward
            (secondsView.layoutParams as LayoutParams).gravity =
                (if (forward) Gravity.END else Gravity.START) or Gravity.CENTER_VERTICAL
            secondsView.requestLayout()
            if (!initTap) {
                initTap = true
                listener.onDoubleTap()
            }
        }
        secondsView.seconds += seekSecondsSupplier()
        secondsView.showSeconds()
        listener.seek(forward)
    }
}
