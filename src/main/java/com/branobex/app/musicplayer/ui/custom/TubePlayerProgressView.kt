/*
 * Shows how far the injected TubePlayer's player has played in a linear progress indicator. It
 * refreshes every 200 ms on the main thread while keepUpdatingPosition is true. The view listens
 * to the player only while attached to a window, and on detach it also drops every pending
 * refresh. updatePlayerPosition writes position and duration to the indicator and then reposts
 * itself, so the loop runs until the flag is cleared or playback stops. Seeks and buffering force
 * one immediate refresh.
 */
package com.branobex.app.musicplayer.ui.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.media3.common.Player

import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.TubePlayerProgressViewBinding
import com.branobex.app.musicplayer.ext.runWithTryCatch
import com.branobex.app.musicplayer.player.TubePlayer

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TubePlayerProgressView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
) : Hilt_TubePlayerProgressView(context, attrs, 0), Player.Listener {
	private val binding: TubePlayerProgressViewBinding
	
	/**
	 * Bound to the main looper so each refresh runs on the UI thread, where the indicator may be
	 * changed.
	 */
	private val updateProgressHandler = Handler(Looper.getMainLooper())
	private val updateProgressAction = Runnable { this.updatePlayerPosition() }
	
	/**
	 * Setting true cancels any queued refresh and schedules a new one 200 ms later, so at most one
	 * is pending; setting false cancels the queued refresh.
	 */
	var keepUpdatingPosition = false
		set(value) {
			field = value
			var i = value
			
			if (i) {
				i = value
				if (value) {
					updateProgressHandler.removeCallbacks(updateProgressAction)
					updateProgressHandler.postDelayed(updateProgressAction, 200L)
					return
				}
			}
			
			if (!i) {
				updateProgressHandler.removeCallbacks(updateProgressAction)
			}
		}
	
	@Inject
	lateinit var tubePlayer: TubePlayer
	
	init {
		// Inflated with attachToRoot false and added by hand, so root is the inflated layout that
		// the binding is bound to.
		val root: View = LayoutInflater.from(context).inflate(R.layout.tube_player_progress_view, this, false)
		this.addView(root)
		binding = TubePlayerProgressViewBinding.bind(root)
	}
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Paired with removeListener in onDetachedFromWindow, so the player holds this view only
		// while it is attached.
		tubePlayer.addListener(this)
	}
	
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		tubePlayer.removeListener(this)
		// The null token removes every callback and message on this handler, not only the progress
		// refresh.
		updateProgressHandler.removeCallbacksAndMessages(null)
	}
	
	override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
		runWithTryCatch {
			super.dispatchRestoreInstanceState(container)
		}
	}
	
	override fun onRestoreInstanceState(state: Parcelable?) {
		runWithTryCatch {
			super.onRestoreInstanceState(state)
		}
	}
	
	fun updatePlayerPosition() {
		// Stops a refresh that was queued before the flag was cleared, or a listener-driven call,
		// from touching the indicator.
		if (!keepUpdatingPosition) return
		
		val current = tubePlayer.player.currentPosition
		val max = tubePlayer.player.duration
		
		// Both values are milliseconds narrowed to Int; for example, a duration of 180000 with a
		// position of 90000 fills half the bar.
		binding.playerLinearProgressIndicator.max = max.toInt()
		binding.playerLinearProgressIndicator.progress = current.toInt()
		
		if (keepUpdatingPosition) {
			// Removing before posting keeps only one refresh queued, even when a seek or buffering
			// event calls in while the loop is already running.
			updateProgressHandler.removeCallbacks(updateProgressAction)
			updateProgressHandler.postDelayed(updateProgressAction, 200L)
		}
	}
	
	override fun onIsPlayingChanged(isPlaying: Boolean) {
		// Resuming playback restarts the loop only if the flag is set; pausing stops it but leaves
		// the flag unchanged, so the next resume starts it again.
		if (isPlaying) {
			if (keepUpdatingPosition) {
				updateProgressHandler.removeCallbacks(updateProgressAction)
				updateProgressHandler.postDelayed(updateProgressAction, 200L)
			}
		} else {
			updateProgressHandler.removeCallbacks(updateProgressAction)
		}
	}
	
	override fun onPlaybackStateChanged(state: Int) {
		if (state == Player.STATE_BUFFERING)
			updatePlayerPosition()
	}
	
	override fun onPositionDiscontinuity(
		oldPosition: Player.PositionInfo,
		newPosition: Player.PositionInfo,
		reason: Int,
	) {
		if (reason == Player.DISCONTINUITY_REASON_SEEK)
			updatePlayerPosition()
	}
}
