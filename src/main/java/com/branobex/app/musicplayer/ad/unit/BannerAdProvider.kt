/*
 * Loads and hands out a single AppLovin banner view, reporting progress through mutableState as
 * AdState values posted with postValue. load() creates a fresh MaxAdView only when the network is
 * up, no load is running, and the current view is missing or has already been rendered; the SDK
 * then calls back into this listener. getAdView() counts how often the loaded view is rendered,
 * and renew() reloads only after at least three renders. Failures destroy the view and post
 * AdMustRetry up to five times, then AdLoadFailed.
 */
package com.branobex.app.musicplayer.ad.unit

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.branobex.app.musicplayer.ad.AdClicked
import com.branobex.app.musicplayer.ad.AdLoadFailed
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.AdLoading
import com.branobex.app.musicplayer.ad.AdMustRetry
import com.branobex.app.musicplayer.ad.AdState
import com.branobex.app.musicplayer.ad.AdWaitingNetwork
import com.branobex.app.musicplayer.ext.logD
import javax.inject.Inject

class BannerAdProvider
@Inject
constructor(
    private val activity: Activity,
) : MaxAdViewAdListener {

    // Cleared by actionLoadAd when it runs; nothing in this class sets it to true.
    var isEnqueuedLoadAction = false

    val mutableState = MutableLiveData<AdState>()

    @JvmField var adView: MaxAdView? = null
    // rendered and renderCounter are reset in onAdLoaded; rendered lets load() replace a view that
    // has already been shown.
    private var rendered = false
    var retry = 0
    private var renderCounter = 0

    fun changeState(newState: AdState) {
        mutableState.postValue(newState)
        logD("AdManager", "banner ad is change to state: ${newState::class.java.simpleName}")
    }

    // The lazy delegate builds one lambda and returns the same instance on each read.
    val actionLoadAd: () -> Unit by lazy { { isEnqueuedLoadAction = false; load() } }

    fun renew() {
        // Example: after onAdLoaded sets the counter to 0, three getAdView calls raise it to 3, so
        // the next renew loads; with only 2 renders it just logs.
        if (renderCounter >= 3) {
            logD("AdManager", "renew banner ad")
            load()
        } else {
            logD("AdManager", "call renew banner ad but render counter is $renderCounter")
        }
    }

    fun getAdView(): MaxAdView? {
        adView?.let {
            // Detach from the previous container so the view can be added again
            if (it.parent != null) {
                (it.parent as? ViewGroup)?.removeAllViews()
            }
            logD("AdManager", "render banner ad")
            rendered = true

            logD("AdManager", "render banner ${++renderCounter} times")
        }

        return adView
    }

    override fun onAdLoaded(ad: MaxAd) {
        rendered = false
        retry = 0
        renderCounter = 0
        changeState(AdLoadSuccess)
        logD("AdManager", "Load banner ad success")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtils.eTag("AdManager", "banner ad display failed", error)
        retryIfNecessary()
    }

    /**
     * Called when the ad failed to load.
     *
     * @param adUnitId The ad unit ID that failed to load an ad.
     * @param error The reason for failure.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogUtils.eTag("AdManager", "load banner ad error", error)
        retryIfNecessary()
    }

    override fun onAdClicked(ad: MaxAd) {
        logD("AdManager", "banner ad clicked")
        changeState(AdClicked)
    }

    fun load() {
        if (NetworkUtils.isConnected().not()) {
            logD("AdManager", "banner ad is waiting for network connection, do nothing")
            changeState(AdWaitingNetwork)
            return
        }
        if (mutableState.value == AdLoading) {
            logD("AdManager", "banner ad is loading, do nothing")
            return
        }
        // A view that is loaded but not yet rendered is kept rather than replaced.
        if (adView != null && !rendered) {
            logD("AdManager", "banner ad is loaded, do nothing")
            return
        }
        val ad = MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity.baseContext)

        ad.setListener(this)
        adView = ad
        adView?.loadAd()
        // Auto-refresh is switched off as soon as loading starts on the new view.
        pause()

        changeState(AdLoading)
        logD("AdManager", "start load banner ad")
    }

    fun pause() {
        adView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        adView?.stopAutoRefresh()
    }

    private fun retryIfNecessary() {
        adView?.destroy()
        adView = null
        // Retry values 0 to 4 post AdMustRetry and step the counter, so the sixth failure in a row
        // without a successful load posts AdLoadFailed; onAdLoaded resets the count to 0.
        if (retry < 5) {
            retry++
            changeState(AdMustRetry)
        } else {
            logD("AdManager", "banner ad is max retry, do nothing")
            changeState(AdLoadFailed)
        }
    }

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}
}
