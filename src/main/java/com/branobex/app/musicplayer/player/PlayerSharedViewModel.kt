/*
 * Signals that the player should be shown. showPlayer launches in viewModelScope, waits, then
 * posts a SingleEvent to mutableUserClickedVideo. A pending signal is dropped if the ViewModel is
 * cleared during the delay.
 */
package com.branobex.app.musicplayer.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.model.SingleEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerSharedViewModel : ViewModel() {
    val mutableUserClickedVideo = MutableLiveData<SingleEvent<Any>>()

    fun showPlayer() {
        viewModelScope.launch {
            // Short pause before signalling that the player should be shown
            delay(300L)
            // postValue hands the value to the main thread, and observers get it wrapped so each
            // click is a one-shot event carrying only Unit.
            mutableUserClickedVideo.postValue(SingleEvent(Unit))
        }
    }
}
