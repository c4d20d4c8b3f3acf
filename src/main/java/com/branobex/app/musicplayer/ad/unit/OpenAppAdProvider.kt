/*
 * Wraps one MAX app-open ad and reports each SDK callback as an AdState on a LiveData. Loading
 * runs through actionLoadAd. Failed loads and failed displays share retryIfNecessary, which posts
 * AdMustRetry up to five times and then AdLoadFailed. A successful load resets the count. The
 * shared PopupAdFlag is toggled when the ad is displayed and again when it is hidden, while a
 * failed display does not toggle it.
 */
package com.branobex.app.musicplayer.ad.unit

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.blankj.utilcode.util.LogUtils
import com.branobex.app.musicplayer.ad.AdClicked
import com.branobex.app.musicplayer.ad.AdDisplayed
import com.branobex.app.musicplayer.ad.AdHidden
import com.branobex.app.musicplayer.ad.AdLoadFailed
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.AdMustRetry
import com.branobex.app.musicplayer.ad.AdState
import com.branobex.app.musicplayer.ad.PopupAdFlag
import com.branobex.app.musicplayer.ext.logD

class OpenAppAdProvider(activity: Activity, val popupAdFlag: PopupAdFlag) :
    MaxAdListener {
    val mutableState = MutableLiveData<AdState>()
    val appOpenAd: MaxAppOpenAd

    init {
        appOpenAd = MaxAppOpenAd("YOUR_RETURN_AD_UNIT_ID", activity)
        appOpenAd.setListener(this)
    }

    var retry = 0
    var isEnqueuedLoadAction = false
    /**
     * Clears the enqueued flag and then loads directly, without the network or in-progress checks
     * that the native provider makes.
     */
    val actionLoadAd by lazy { Runnable { isEnqueuedLoadAction = false; appOpenAd.loadAd() } }

    fun changeState(newState: AdState) {
        mutableState.postValue(newState)
        logD("AdManager", "return ad is change to state: ${newState.javaClass.simpleName}")
    }

    override fun onAdLoaded(ad: MaxAd) {
        retry = 0
        changeState(AdLoadSuccess)
        logD("AdManager", "Load return ad success")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        logD("AdManager", "return ad displayed")
        // Paired with the toggle in onAdHidden, so the flag flips twice for each ad that is shown
        // and then closed.
        popupAdFlag.toggleFlag()
        changeState(AdDisplayed)
    }

    override fun onAdHidden(ad: MaxAd) {
        logD("AdManager", "return ad hidden")
        popupAdFlag.toggleFlag()
        changeState(AdHidden)
    }

    override fun onAdClicked(ad: MaxAd) {
        logD("AdManager", "return ad clicked")
        changeState(AdClicked)
    }

    override fun onAdLoadFailed(message: String, error: MaxError) {
        LogUtils.eTag("AdManager", "load return ad error", error)
        // Load failures and display failures share the same retry counter.
        retryIfNecessary()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtils.eTag("AdManager", "return ad display failed", error)
        retryIfNecessary()
    }

    private fun retryIfNecessary() {
        // Example: failures raise retry from 1 to 5, each posting AdMustRetry. The sixth failure
        // posts AdLoadFailed until a successful load resets retry to 0.
        if (retry < 5) {
            retry++
            changeState(AdMustRetry)
        } else {
            logD("AdManager", "return ad is max retry, do nothing")
            changeState(AdLoadFailed)
        }
    }
}
