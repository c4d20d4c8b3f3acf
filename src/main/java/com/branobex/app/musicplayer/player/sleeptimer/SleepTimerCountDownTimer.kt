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
        // Resets to -1 and the state before pausing, so views show the timer as off and the next
        // tap starts it again.
        sleepTimer._liveRemainMillis.postValue(-1)
        sleepTimer.timerCountDown = null
        sleepTimer.state = SleepTimer.State.STOPPED
        sleepTimer.tubePlayer.pause()
    }

}
