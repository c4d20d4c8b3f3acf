/*
 * Holds the star rating that RateFragment posts to and observes.
 */
package com.branobex.app.musicplayer.ui.rate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RateViewModel : ViewModel() {
    val _rate = MutableLiveData<Float>()
}
