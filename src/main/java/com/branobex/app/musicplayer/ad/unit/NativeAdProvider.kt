/*
 * Loads and shows one AppLovin MAX native ad slot and reports each step as an AdState on a
 * LiveData. Callers call load() or post actionLoadAd. The loader's callbacks then either store the
 * ad in maxAd or go down the failure path. show() renders the stored ad into a view and counts the
 * renders. renew() reloads only after enough renders. The tag selects the offline and failure
 * behaviour: "search ad" retries up to five times, while "exit ad" fails at once. destroy()
 * releases both the held ad and the loader.
 */
package com.branobex.app.musicplayer.ad.unit

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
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

class NativeAdProvider(private val activity: Activity, maxAdId: String, private val tag: String) :
    MaxNativeAdListener() {
    /**
     * Set by show(). load() skips reloading only while a valid ad is still unrendered, so once the
     * ad has been shown it can be replaced.
     */
    var rendered = false
    /**
     * Counts consecutive failed loads for the "search ad" tag and is reset to 0 on each successful
     * load.
     */
    var retry = 0
    /**
     * Number of renders of the current ad. It is reset when a new ad loads, and renew() needs at
     * least 3.
     */
    private var renderCounter = 0
    private val maxNativeAdLoader: MaxNativeAdLoader
    val mutableState = MutableLiveData<AdState>()
    var maxAd: MaxAd? = null
    var isEnqueuedLoadAction = false
    /**
     * Clears the enqueued flag before loading, so code that posts this runnable can check whether
     * a load is still pending.
     */
    val actionLoadAd by lazy { Runnable { isEnqueuedLoadAction = false; load() } }

    init {
        maxNativeAdLoader = MaxNativeAdLoader(maxAdId, activity)
        maxNativeAdLoader.setNativeAdListener(this)
    }

    fun changeState(newState: AdState) {
        // postValue hands the update to the main thread, so SDK callbacks on any thread can report
        // state.
        mutableState.postValue(newState)
        logD("AdManager", "$tag is change to state: ${newState.javaClass.simpleName}")
    }

    fun destroy() {
        logD("AdManager", "destroy $tag")
        maxAd?.let {
            // The held ad is destroyed before the loader itself. Clearing maxAd makes isValid
            // false.
            maxNativeAdLoader.destroy(it)
        }
        maxAd = null
        maxNativeAdLoader.destroy()
    }

    val isValid: Boolean get() = maxAd != null

    fun load() {
        if (NetworkUtils.isConnected()) {
            // Keeps a load that is already in progress from being started a second time.
            if (mutableState.value is AdLoading) {
                logD("AdManager", "$tag is loading, do nothing")
                return
            }
            // A loaded ad that has not been shown yet is kept instead of being fetched again.
            if (isValid && !rendered) {
                logD("AdManager", "$tag is loaded, do nothing")
                return
            }
            logD("AdManager", "load $tag")
            maxNativeAdLoader.loadAd()
            changeState(AdLoading)
        } else {
            // When offline, any tag other than these two leaves the state unchanged.
            when (tag) {
                "search ad" -> {
                    logD("AdManager", "$tag is waiting for network connection, do nothing")
                    changeState(AdWaitingNetwork)
                }

                "exit ad" -> {
                    logD("AdManager", "$tag is failed because no network connection")
                    changeState(AdLoadFailed)
                }
            }
            return
        }
    }

    override fun onNativeAdClicked(ad: MaxAd) {
        // renew() reloads only after at least 3 renders. A click after the second render therefore
        // posts AdClicked without reloading.
        renew()
        changeState(AdClicked)
    }

    override fun onNativeAdExpired(ad: MaxAd) {
        // An expired ad goes through the failure path, so it is destroyed and the tag's retry
        // rules apply.
        onNativeAdLoadFailed("ad is expired", MaxAdapterError.AD_EXPIRED)
    }

    override fun onNativeAdLoadFailed(message: String, error: MaxError) {
        LogUtils.eTag("AdManager", "$tag load failed: $message", error)
        maxAd?.let {
            maxNativeAdLoader.destroy(it)
        }
        maxAd = null
        when (tag) {
            "search ad" -> {
                // Example: five failures in a row raise retry from 1 to 5, each posting
                // AdMustRetry. The sixth failure posts AdLoadFailed.
                if (retry < 5) {
                    retry++
                    changeState(AdMustRetry)
                } else {
                    logD("AdManager", "$tag is max retry, do nothing")
                    changeState(AdLoadFailed)
                }
            }

            "exit ad" -> {
                changeState(AdLoadFailed)
            }
        }
    }

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        rendered = false
        retry = 0
        renderCounter = 0
        // If the activity is going away, the new ad is destroyed and no state is posted, so the
        // state stays AdLoading.
        val activityDeath =
            activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations
        if (activityDeath) {
            maxNativeAdLoader.destroy(ad)
        } else {
            // A load result without a native ad is treated as a failed load.
            if (ad.nativeAd == null) {
                onNativeAdLoadFailed(
                    "$tag MaxAd or MaxNativeAd is null",
                    MaxAdapterError.INTERNAL_ERROR
                )
            } else {
                // Any previously held ad is destroyed before it is replaced.
                maxAd?.let {
                    maxNativeAdLoader.destroy(it)
                }
                maxAd = ad
                changeState(AdLoadSuccess)
                logD("AdManager", "load $tag success")
            }
        }
    }

    // Reloads only after the current ad has been rendered at least 3 times and the activity is alive.
    fun renew() {
        if (renderCounter < 3 || activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            logD("AdManager", "call renew $tag but render counter is $renderCounter")
            return
        }
        logD("AdManager", "renew $tag")
        load()
    }

    /**
     * Returns false when no ad is held. Otherwise it renders the ad, marks it rendered so the next
     * load() fetches a new one, and counts the render for renew().
     */
    fun show(maxNativeAdView: MaxNativeAdView?): Boolean {
        return if (isValid) {
            logD("AdManager", "render $tag")
            maxNativeAdLoader.render(maxNativeAdView, maxAd)
            rendered = true
            renderCounter++
            logD("AdManager", "render $tag $renderCounter times")
            true
        } else {
            logD("AdManager", "render $tag failed")
            false
        }
    }
}
