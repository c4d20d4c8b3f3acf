package com.branobex.app.musicplayer.player.sleeptimer

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.branobex.app.musicplayer.player.TubePlayer

class SleepTimer(val tubePlayer: TubePlayer) {

    var timerCountDown: CountDownTimer? = null

    /**
     * Holds the remaining milliseconds, or -1 when no timer runs; postValue allows updates from
     * any thread.
     */
    val _liveRemainMillis = MutableLiveData<Long>()
    val liveRemainMillis: LiveData<Long> get() = _liveRemainMillis
    var state: State = State.STOPPED
    enum class State {STARTED, STOPPED}

    init {
        // -1 means no timer is running
        _liveRemainMillis.postValue(-1)
    }

    /** Pauses the player after totalMillis, posting the time left every second. */
    fun start(totalMillis: Long) {
        timerCountDown?.cancel()
        timerCountDown = SleepTimerCountDownTimer(totalMillis, this).start()
        state = State.STARTED
    }

}
