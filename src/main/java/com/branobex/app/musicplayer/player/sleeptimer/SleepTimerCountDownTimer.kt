package com.branobex.app.musicplayer.player.sleeptimer

import android.os.CountDownTimer

import com.branobex.app.musicplayer.firebase.AppAnalytics

class SleepTimerCountDownTimer(
    millisInFuture: Long,
    private val sleepTimer: SleepTimer
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        sleepTimer._liveRemainMillis.postValue(millisUntilFinished)
    }

    override fun onFinish() {
        AppAnalytics.logEvent("finished_timer")
        // Resets to -1 before pausing, so views show the timer as off.
        sleepTimer._liveRemainMillis.postValue(-1)
        sleepTimer.tubePlayer.pause()
    }

}
