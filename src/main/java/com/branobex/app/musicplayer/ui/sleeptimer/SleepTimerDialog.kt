/*
 * Dialog that lets the user pick hours and minutes, then starts or stops the injected SleepTimer.
 * It observes the timer's remaining-millis LiveData, where -1 means stopped. Each value it
 * receives picks the layout and, while the timer runs, updates the countdown text. The start/stop
 * button branches on sleepTimer.state: stopping posts -1, cancels and clears the countdown and
 * sets STOPPED, while starting passes the total milliseconds to start. Picker choices are saved to
 * preferences on every change and reloaded whenever the stopped layout is shown.
 */
package com.branobex.app.musicplayer.ui.sleeptimer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ColorUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.DialogTimerBinding
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer
import com.branobex.app.musicplayer.preference.PreferenceHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SleepTimerDialog : Hilt_SleepTimerDialog() {

    @Inject
    lateinit var sleepTimer: SleepTimer

    val binding by viewBinding(DialogTimerBinding::bind)

    val observerRemainingMillis = Observer<Long> {
        // Update remaining time; -1 means the timer is not running.
        setupUIByTimerState(it != -1L)
        if (it != -1L) {
            // For 5_025_000 ms, the hour is 1, the minute is 83 % 60 = 23 and the second is 5025 %
            // 60 = 45, shown as 01:23:45.
            val hour = it / 3_600_000L
            val minute = it / 60_000L % 60
            val second = it / 1_000L % 60
            binding.tvTimerRemaining.text = "%02d:%02d:%02d".format(hour, minute, second)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both are hidden until the first observed value decides which one to show.
        binding.pickerParent.visibility = View.INVISIBLE
        binding.tvTimerRemaining.visibility = View.INVISIBLE
        binding.hourPicker.apply {
            setOnValueChangedListener { _, _, _ -> toggleStartStopButtonState() }
        }
        binding.minutePicker.apply {
            setOnValueChangedListener { _, _, _ -> toggleStartStopButtonState() }
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnStartStop.setOnClickListener {
            val hour = binding.hourPicker.value
            val minute = binding.minutePicker.value
            when (sleepTimer.state) {
                SleepTimer.State.STARTED -> {
                    // Stop the timer.
                    AppAnalytics.logEvent("cancel_timer")
                    // Stopping changes SleepTimer's fields directly; posting -1 makes the observer
                    // switch back to the picker layout.
                    sleepTimer._liveRemainMillis.postValue(-1L)
                    sleepTimer.timerCountDown?.cancel()
                    sleepTimer.timerCountDown = null
                    sleepTimer.state = SleepTimer.State.STOPPED
                }
                SleepTimer.State.STOPPED -> {
                    // Start the timer.
                    AppAnalytics.logEvent("start_timer")
                    // For 1 h 30 min this is 90 minutes, or 5_400_000 ms; the 1000L literal makes
                    // the final multiplication Long.
                    val totalMinutes = hour * 60 + minute
                    val totalMillis = totalMinutes * 60 * 1000L
                    sleepTimer.start(totalMillis)
                }
            }
        }
        // LiveData delivers any value already set once the view lifecycle starts, which sets up
        // the first layout.
        sleepTimer._liveRemainMillis.observe(viewLifecycleOwner, observerRemainingMillis)
    }

    fun setupUIByTimerState(started: Boolean) {
        if (started) {
            // Timer is running, now show remaining time and stop button.
            binding.pickerParent.visibility = View.INVISIBLE
            binding.tvTimerRemaining.visibility = View.VISIBLE
            binding.btnStartStop.setText(R.string.stop)
            binding.btnStartStop.setTextColor(ColorUtils.getColor(R.color.red))
        } else {
            // Timer is stopped, now show pickers and start button.
            binding.hourPicker.apply {
                minValue = 0
                maxValue = 12
                value = PreferenceHelper.getInt("last_timer_hour", 0)
            }
            binding.minutePicker.apply {
                minValue = 0
                maxValue = 59
                value = PreferenceHelper.getInt("last_timer_minute", 30)
            }
            binding.pickerParent.visibility = View.VISIBLE
            binding.tvTimerRemaining.visibility = View.INVISIBLE
            binding.btnStartStop.setText(R.string.start)
            binding.btnStartStop.setTextColor(ColorUtils.getColor(R.color.white))
        }
    }

    /**
     * The button is enabled exactly when hour or minute is non-zero, so 0 h 0 min disables it
     * while 0 h 5 min or 2 h 0 min enables it.
     */
    fun toggleStartStopButtonState() {
        binding.btnStartStop.isEnabled = if (binding.hourPicker.value == 0) {
            binding.minutePicker.value > 0
        } else {
            binding.hourPicker.value > 0
        }
        if (binding.btnStartStop.isEnabled) {
            binding.btnStartStop.setTextColor(ColorUtils.getColor(R.color.white))
        } else {
            binding.btnStartStop.setTextColor(ColorUtils.getColor(R.color.gray_6))
        }
        // commit() writes synchronously, and both values are stored on every change so the stopped
        // layout can restore them later.
        PreferenceHelper.normalEditor.putInt("last_timer_hour", binding.hourPicker.value).commit()
        PreferenceHelper.normalEditor.putInt("last_timer_minute", binding.minutePicker.value).commit()
    }

}
