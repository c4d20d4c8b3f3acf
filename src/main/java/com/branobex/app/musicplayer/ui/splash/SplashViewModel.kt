package com.branobex.app.musicplayer.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel: ViewModel() {
    val timeout = 12000L

    // Emits true once the splash timeout has elapsed.
    val _countdownTimer by lazy {
        MutableLiveData<Boolean>().apply {
            viewModelScope.launch {
                delay(timeout)
                postValue(true)
            }
        }
    }

    // Emits a simulated progress value (in ms) every second up to the timeout.
    val _fakeProgress = MutableLiveData<Int>().apply {
        viewModelScope.launch {
            val step = 1000L
            delay(step * 2)
            postValue(0)
            delay(step)
            // The upper bound rounds timeout down to a multiple of step, so 12000 gives
            // 1000..12000: twelve posts, one second apart.
            for (i in step..(timeout - timeout % step) step step) {
                postValue(i.toInt())
                delay(step)
            }
        }
    }
}
