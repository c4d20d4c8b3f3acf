/*
 * A frame overlay turns vertical scroll distances into screen brightness and music volume changes,
 * and shows a progress bar and level icon for whichever one is being adjusted. Each scroll method
 * uses its progress bar as the working scale: it seeds the bar from the current value, adds the
 * scroll distance, then reads the fraction back and applies it. Showing one panel hides the other
 * at once, and hide animates out whichever panels are visible. The activity must be assigned
 * before either scroll method is called.
 */
package com.branobex.app.musicplayer.player.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils

import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.PlayerBrightnessVolumeOverlayBinding
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@SuppressLint("ViewConstructor")
class PlayerBrightnessVolumeOverlay(context: Context, attrs: AttributeSet?) :
    Hilt_PlayerBrightnessVolumeOverlay(context, attrs) {

    /**
     * Read by both scroll methods for the window and the system services, so it must be set first
     * or the lateinit access throws.
     */
    lateinit var activity: Activity

    @JvmField
    val binding: PlayerBrightnessVolumeOverlayBinding =
        PlayerBrightnessVolumeOverlayBinding.inflate(LayoutInflater.from(context), this, false)
            .also { addView(it.root) }

    fun onScrollBrightness(distanceY: Float) {
        val window = activity.window
        val layoutParams = window.attributes
        val progressBar: ProgressBar = binding.brightnessProgressBar

        // The window's screenBrightness can be negative when no override is set, so the clamp
        // seeds the bar at zero. Example: with a bar max of 100 and brightness 0.4, the bar goes
        // to 40, a distanceY of 12.7 truncates to 12, and the bar ends at 52, giving 0.52.
        val currentBrightness = layoutParams.screenBrightness
        progressBar.progress =
            (MathUtils.clamp(currentBrightness, 0.0f, 1.0f) * progressBar.max).toInt()
        progressBar.incrementProgressBy(distanceY.toInt())

        val newBrightness =
            progressBar.progress.toFloat() / progressBar.max
        layoutParams.screenBrightness = newBrightness
        window.attributes = layoutParams

        val drawable = AppCompatResources.getDrawable(
            activity, when {
                // With 0.52 the first test fails and the second picks the medium icon.
                newBrightness < 0.25 -> {
                    R.drawable.ic_brightness_low
                }
                newBrightness < 0.75 -> {
                    R.drawable.ic_brightness_medium
                }
                else -> {
                    R.drawable.ic_brightness_high
                }
            }
        )
        binding.brightnessImageView.setImageDrawable(drawable)

        if (binding.brightnessRelativeLayout.visibility != VISIBLE) {
            binding.brightnessRelativeLayout.animate(true, 200L, AnimationType.SCALE_AND_ALPHA)
        }
        // The other panel is hidden at once, without animation, so only one panel shows.
        binding.volumeRelativeLayout.visibility = GONE
    }

    fun onScrollVolume(distanceY: Float) {
        val volumeProgressBar: ProgressBar = binding.volumeProgressBar

        val audioManager = ContextCompat.getSystemService(activity, AudioManager::class.java)
        if (audioManager == null) {
            return
        }
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The bar is seeded from the stream volume only when the panel is hidden. During a gesture
        // it keeps its own finer position rather than snapping back to whole volume steps.
        // Example: with a max of 15, a current volume of 6 and a bar max of 100, the bar starts at
        // 40.
        if (binding.volumeRelativeLayout.visibility != VISIBLE) {
            volumeProgressBar.progress =
                (currentVolume.toFloat() / maxVolume * volumeProgressBar.max).toInt()
        }
        volumeProgressBar.incrementProgressBy(distanceY.toInt())

        val newVolume =
            volumeProgressBar.progress.toFloat() / volumeProgressBar.max
        // The level is truncated, so 0.45 of 15 gives 6.75 and sets 6. The flags of 0 ask for no
        // system volume UI.
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            (maxVolume * newVolume).toInt(),
            0
        )

        val drawable = AppCompatResources.getDrawable(
            activity, when {
                // Only a bar at zero gives the off icon.
                newVolume <= 0 -> {
                    R.drawable.ic_volume_off
                }
                newVolume < 0.25 -> {
                    R.drawable.ic_volume_mute
                }
                newVolume < 0.75 -> {
                    R.drawable.ic_volume_down
                }
                else -> {
                    R.drawable.ic_volume_up
                }
            }
        )
        binding.volumeImageView.setImageDrawable(drawable)

        if (binding.volumeRelativeLayout.visibility != VISIBLE) {
            binding.volumeRelativeLayout.animate(true, 200L, AnimationType.SCALE_AND_ALPHA)
        }
        binding.brightnessRelativeLayout.visibility = GONE
    }

    fun hide() {
        if (binding.volumeRelativeLayout.visibility == VISIBLE) {
            binding.volumeRelativeLayout.animate(false, 200L, AnimationType.SCALE_AND_ALPHA, 200L)
        }
        if (binding.brightnessRelativeLayout.visibility == VISIBLE) {
            binding.brightnessRelativeLayout.animate(false, 200L, AnimationType.SCALE_AND_ALPHA, 200L)
        }
    }
}
