/*
 * Wraps one AppLovin interstitial unit whose behaviour depends on the tag string passed in,
 * reporting load and display progress through mutableState. load() asks the SDK for an ad unless
 * the device is offline, a load is already running or an ad is already ready. The SDK answers
 * through the MaxAdListener callbacks, which post states and, on failure, choose between
 * AdMustRetry and AdLoadFailed according to the tag. show() displays a ready ad only when the
 * popup flag allows it and the player is neither playing nor buffering, and destroy() releases the
 * SDK object and clears the retry count.
 */
package com.branobex.app.musicplayer.ad.unit

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.branobex.app.musicplayer.ad.AdClicked
import com.branobex.app.musicplayer.ad.AdDisplayed
import com.branobex.app.musicplayer.ad.AdHidden
import com.branobex.app.musicplayer.ad.AdLoadFailed
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.AdLoading
import com.branobex.app.musicplayer.ad.AdMustRetry
import com.branobex.app.musicplayer.ad.AdState
import com.branobex.app.musicplayer.ad.AdWaitingNetwork
import com.branobex.app.musicplayer.ad.PopupAdFlag
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.isBuffering

class InterstitialAdProvider
constructor(
    activity: Activity,
    private val tubePlayer: TubePlayer,
    private val popupAdFlag: PopupAdFlag,
    adUnitId: String,
    private val tag: String,
) : MaxAdListener {

    // Cleared by actionLoadAd when it runs; nothing in this class sets it to true.
    var isEnqueuedLoadAction: Boolean = false
    var retry = 0

    val mutableState = MutableLiveData<AdState>()

    // Built once per provider with this instance as its listener; destroy() releases it, and no
    // new one is created here.
    private val interstitialAd =
        MaxInterstitialAd(adUnitId, activity).apply { setListener(this@InterstitialAdProvider) }

    fun changeState(newState: AdState) {
        mutableState.postValue(newState)
        logD("AdManager", "$tag is change to state: ${newState::class.java.simpleName}")
    }

    fun destroy() {
        interstitialAd.destroy()
        retry = 0
        logD("AdManager", "destroy $tag")
    }

    val actionLoadAd: () -> Unit by lazy { { isEnqueuedLoadAction = false; load() } }

    fun load() {
        if (NetworkUtils.isConnected().not()) {
            // Only the two tags below post a state when offline: the user session ad waits for the
            // network, and the after splash ad fails at once; any other tag just returns.
            if (tag == "user session ad") {
                logD("AdManager", "$tag is waiting for network connection, do nothing")
                changeState(AdWaitingNetwork)
            } else if (tag == "after splash ad") {
                logD("AdManager", "$tag is failed because no network connection")
                changeState(AdLoadFailed)
            }
            return
        }
        if (mutableState.value == AdLoading) {
            logD("AdManager", "$tag is loading, do nothing")
            return
        }
        // A ready ad is kept instead of being loaded again.
        if (interstitialAd.isReady) {
            logD("AdManager", "$tag is loaded, do nothing")
            return
        }
        interstitialAd.loadAd()
        changeState(AdLoading)
        logD("AdManager", "start load $tag")
    }

    override fun onAdLoaded(ad: MaxAd) {
        retry = 0
        changeState(AdLoadSuccess)
        logD("AdManager", "Load $tag success")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtils.eTag("AdManager", "$tag display failed", error)
        retryIfNecessary()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogUtils.eTag("AdManager", "Load AppLovin $tag error", error)
        retryIfNecessary()
    }

    // For the user session ad, retry values 0 to 4 post AdMustRetry, so the sixth failure in a row
    // posts AdLoadFailed; the after splash ad fails on its first error, and other tags post
    // nothing.
    private fun retryIfNecessary() {
        when {
            tag == "user session ad" -> {
                if (retry < 5) {
                    retry++
                    changeState(AdMustRetry)
                } else {
                    changeState(AdLoadFailed)
                    logD("AdManager", "$tag is max retry, do nothing")
                }
            }
            tag == "after splash ad" -> {
                changeState(AdLoadFailed)
            }
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        logD("AdManager", "$tag displayed")
        changeState(AdDisplayed)
        // The flag is toggled here and again in onAdHidden, so one full show and dismiss toggles
        // it twice.
        popupAdFlag.toggleFlag()
    }

    override fun onAdHidden(ad: MaxAd) {
        logD("AdManager", "$tag hidden")
        changeState(AdHidden)
        popupAdFlag.toggleFlag()
    }

    override fun onAdClicked(ad: MaxAd) {
        logD("AdManager", "$tag clicked")
        changeState(AdClicked)
    }

    fun show(view: MaxNativeAdView): Boolean {
        // Branches are checked in order. A ready ad with the flag disabled returns false even if
        // the player is idle. A ready ad with the flag enabled while music plays skips the second
        // and third branches and returns false from the playing check. Only the second branch
        // shows an ad and returns true.
        return when {
            interstitialAd.isReady && !popupAdFlag.flagEnable -> {
                logD(
                    "AdManager",
                    "$tag is ready but not show because pop up flag is disabled",
                )
                false
            }
            interstitialAd.isReady && !tubePlayer.exoPlayer.isPlaying && !tubePlayer.isBuffering() -> {
                interstitialAd.showAd()
                logD("AdManager", "show $tag")
                true
            }
            !interstitialAd.isReady -> {
                logD("AdManager", "$tag is not ready")
                false
            }
            tubePlayer.exoPlayer.isPlaying -> {
                logD("AdManager", "$tag not show because playing music")
                false
            }
            tubePlayer.isBuffering() -> {
                logD("AdManager", "$tag not show because buffering music")
                false
            }
            else -> false
        }
    }
}
